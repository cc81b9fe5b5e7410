package com.lanteria.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ResumeBean;

/**
 * The user's recruitment posts that received resumes: the post's title and date. Tapping one
 * opens the post.
 */
public class ResumeAdapter extends BaseQuickAdapter<ResumeBean.DataBean, BaseViewHolder> {

    public ResumeAdapter(Context context) {
        super(R.layout.item_resume_adapter);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getPubDate());
    }
}
