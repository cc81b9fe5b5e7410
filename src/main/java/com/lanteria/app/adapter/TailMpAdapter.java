/*
 * Binds storefront goods into rows that show an image, a name, a sale price, a struck-through
 * market price and a sold count. The buy button only shows a "购买" toast.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.TailTotalBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.ToastUtils;

/**
 * Describe: 店家明牌
 */
public class TailMpAdapter extends BaseQuickAdapter<TailTotalBean.Data5, BaseViewHolder> {


    public TailMpAdapter(int layoutResId, Context context) {
        super(layoutResId);
        // Sets the base class's context field, which convert uses for image loading and for the
        // toast.
        mContext = context;


    }

    @Override
    protected void convert(BaseViewHolder holder, TailTotalBean.Data5 newsListData) {
        GlideUtils.loadPic(mContext, newsListData.get商品主图(), holder.getView(R.id.img_goods_bg));
        holder.setText(R.id.tv_goods_name, newsListData.get商品名称());
        // Both prices are shown as given, each prefixed with "￥".
        holder.setText(R.id.tv_goods_price, "￥" + newsListData.get销售价());
        holder.setText(R.id.tv_goods_old_price, "￥" + newsListData.get市场价());

        TextView tvOldPrice = ((TextView) holder.getView(R.id.tv_goods_old_price));
        // setFlags sets the paint's flags to exactly the strike-through flag, so the market price
        // is drawn crossed out.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_goods_saled, "已售" + newsListData.getInt_sell());

        holder.getView(R.id.tv_gou_mai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(mContext, "购买");
            }
        });

    }


}
