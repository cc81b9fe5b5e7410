/*
 * Binds people who liked something to list rows, showing the avatar, name, like count and, when
 * enabled, a job line; a tap on a row opens that person's details screen with their Member_ID.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.LikePeopleBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;

public class PeopleLikeAdapter extends BaseQuickAdapter<LikePeopleBean.Data, BaseViewHolder> {
    /**
     * Fixed at construction; when false, convert leaves the description view as the layout or an
     * earlier binding left it.
     */
    private final boolean mIsDescription;

    /**
     * The given layout ID is the row layout used for every item.
     */
    public PeopleLikeAdapter(Context mContext, int layoutResId, boolean isDescription) {
        super(layoutResId);
        this.mContext = mContext;
        mIsDescription = isDescription;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LikePeopleBean.Data item) {
        RequestOptions requestOptions = new RequestOptions().
                centerCrop().error(R.drawable.default_head_icon).
                diskCacheStrategy(DiskCacheStrategy.NONE);
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (CircleImageView) helper.getView(R.id.img_head));
        helper.setText(R.id.tv_name, item.getRealName());
        // Prefixing with an empty string makes the argument a String, so the text overload of
        // setText is used whatever type the count has.
        helper.setText(R.id.tv_like_num, "" + item.getInt_hist());
        if (mIsDescription) {
            if (item.getJob_business() == null || item.getJob_business().equals("")) {
                helper.setVisible(R.id.tv_description, false);
            } else {
                helper.setVisible(R.id.tv_description, true);
                helper.setText(R.id.tv_description, "" + item.getJob_business());
            }
        }

        helper.setOnClickListener(R.id.linear_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends Member_ID, not the item's ID, as the memberid string extra.
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", "" + item.getMember_ID()));
            }
        });
    }
}
