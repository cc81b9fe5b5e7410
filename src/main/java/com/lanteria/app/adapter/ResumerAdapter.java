package com.lanteria.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ResumerBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * The members who sent a resume to a recruitment post: head picture, nickname and the date they
 * applied. Tapping one opens the member's page.
 */
public class ResumerAdapter extends BaseQuickAdapter<ResumerBean.DataBean, BaseViewHolder> {

    public ResumerAdapter(Context context, List<ResumerBean.DataBean> data) {
        super(R.layout.item_resumer_adapter, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumerBean.DataBean item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nickname, item.getNickName());
        helper.setText(R.id.tv_time, item.getPubDate());
    }
}
