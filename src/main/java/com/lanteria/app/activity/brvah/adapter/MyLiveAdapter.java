/*
 * Binds Live.DataBean entries to item_my_live_layout rows with a title, a description, an
 * affiliation count, a cover image and a round host avatar. Only relative_live_layout reports
 * clicks to the adapter's item-child click listener.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.Live;
import com.lanteria.app.v2.GlideCircleTransform;

import java.util.List;

public class MyLiveAdapter extends BaseQuickAdapter<Live.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivLiveHeadImg,ivLiveCover;

    public MyLiveAdapter(List<Live.DataBean> data, Context context) {
        super(R.layout.item_my_live_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Live.DataBean item) {
        helper.addOnClickListener(R.id.relative_live_layout);
        // Prefixing "" turns each value into text. A null name or description shows as the word
        // "null", and the count shows as its decimal string.
        helper.setText(R.id.tv_my_live_title,""+item.getName());
        helper.setText(R.id.tv_my_live_description,""+item.getDescription());
        helper.setText(R.id.tv_my_live_count,""+item.getAffiliations_count());
        ivLiveHeadImg = helper.getView(R.id.iv_my_live_head);
        ivLiveCover = helper.getView(R.id.iv_my_live);

        // A missing cover falls back to my_live_cover. The avatar passes through
        // GlideCircleTransform and falls back to the default user icon.
        Glide.with(context).load(item.getPic()).error(R.drawable.my_live_cover).into(ivLiveCover);
        Glide.with(context).load(item.getHeadimgurl()).transform(new GlideCircleTransform(context)).error(R.mipmap.ic_user_default_icon).into(ivLiveHeadImg);

    }
}
