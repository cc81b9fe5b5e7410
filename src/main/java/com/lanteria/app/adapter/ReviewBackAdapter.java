/*
 * Binds on-demand video entries into list rows. Each row shows a title, a formatted publish time,
 * an optional thumbnail, a description and a duration. The base adapter calls convert for each
 * bound row, and getVideoImg trims the picture URL before fixed size parameters are appended.
 */
package com.lanteria.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ReviewBackBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.TimeFormatUtils;

/**
 * Describe: 点播
 */
public class ReviewBackAdapter extends BaseQuickAdapter<ReviewBackBean.Data, BaseViewHolder> {


    /**
     * Stores the context in the base class's field so convert can format times and load images
     * with it.
     */
    public ReviewBackAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, ReviewBackBean.Data data) {
        holder.setText(R.id.tv_msg_content, data.getTitle());
        if (data.getPubDate()!=null){
            // Dashes are turned into slashes before the text goes to TimeFormatUtils.getDate; with
            // no date the time view is not touched.
            String s = TimeFormatUtils.getDate(mContext, data.getPubDate().replace("-", "/"));
            holder.setText(R.id.tv_time, s);
        }

        if (data.getPicUrl()==null||data.getPicUrl().equals("")){
            holder.setVisible(R.id.img_article_bg,false);
        }else {
            holder.setVisible(R.id.img_article_bg,true);
            // Everything from the first "&" on is dropped first, so "a.jpg?id=7&width=80" becomes
            // "a.jpg?id=7&width=256&height=144".
            GlideUtils.loadPic(mContext, getVideoImg(data.getPicUrl()) + "&width=256&height=144", holder.getView(R.id.img_article_bg));
        }

        int videoLive = 0;
        if (data.getDuration()!=null && !data.getDuration().equals("")){
            // The duration is read as whole seconds; a non-numeric string throws
            // NumberFormatException here.
            videoLive = Integer.valueOf(data.getDuration());
        }

        // mm:ss
        String time = (videoLive / 60 < 10 ? "0" + videoLive / 60 : String.valueOf(videoLive / 60)) + ":" + (videoLive % 60 < 10 ? "0" + videoLive % 60 : String.valueOf(videoLive % 60));

        holder.setText(R.id.tv_description, data.getDescription() + "");
        holder.setText(R.id.tv_duration, mContext.getString(R.string.duration) + time);

    }

    private String getVideoImg(String url) {
        String[] split = url.split("\\&");
        return split[0];
    }


}
