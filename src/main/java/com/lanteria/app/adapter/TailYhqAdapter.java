/*
 * Binds coupons into rows that show the coupon's name, its rules text and its end date.
 */
package com.lanteria.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.TailTotalBean;

/**
 * Describe: 优惠券
 */
public class TailYhqAdapter extends BaseQuickAdapter<TailTotalBean.Data7Bean, BaseViewHolder> {

    public TailYhqAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TailTotalBean.Data7Bean bean) {
        holder.setText(R.id.tv_yhq_name,bean.getCouponName());
        holder.setText(R.id.tv_yhq_gz,bean.getCouponRemark());
        // The end date is shown as given, after the "截止至：" prefix.
        holder.setText(R.id.tv_yhq_time,"截止至："+bean.getValid_enddate());
    }
}
