package com.lanteria.app.activity.carpool;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * The passengers of a trip shown on the carpool comment screen: head picture and name. Tapping
 * one makes that passenger the one being rated.
 */
public class PassagerAdapter extends BaseQuickAdapter<CarpoolinfoBean.DataBean, BaseViewHolder> {

    public PassagerAdapter(int layoutResId, List<CarpoolinfoBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarpoolinfoBean.DataBean item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nickname, item.getName());
    }
}
