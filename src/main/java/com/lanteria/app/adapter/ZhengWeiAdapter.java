/*
 * Binds applicant entries to rows through BaseQuickAdapter, showing each one's head image, real
 * name and contact widget, and opens PersonalDetailsActivity for the entry's ID when the row's
 * parent layout is tapped.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ZhengWeiBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ContactWayView;

public class ZhengWeiAdapter extends BaseQuickAdapter<ZhengWeiBean.ApplyList, BaseViewHolder> {

    public ZhengWeiAdapter(Context ctx, int layoutResId) {
        super(layoutResId);
        // Sets the base adapter's mContext, which convert uses to load images and to start the
        // details screen.
        mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ZhengWeiBean.ApplyList item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (CircleImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.tv_name, item.getRealName());
        ContactWayView v = (ContactWayView) holder.getView(R.id.contact);
        // The contact view gets the parent ID with an "m_" prefix plus the nickname; the phone
        // number is passed as text.
        v.setmIdentify("m_" + item.getParent_ID(), item.getNickName());
        v.setmPhoneNum("" + item.getTel());
        holder.setOnClickListener(R.id.linear_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member ID is sent as a string extra named "memberid".
                mContext.startActivity(new Intent(mContext,PersonalDetailsActivity.class).putExtra("memberid",item.getID()+""));
            }
        });

    }


}
