/*
 * Binds each row of the creator list: avatar, name, business, address with a location icon,
 * distance, a contact widget keyed by "m_" plus the parent member ID, and a verified badge.
 * Tapping the row opens the personal detail screen with the item's ID as "memberid".
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.CreatorListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ContactWayView;

/**
 * 创客列表
 */
public class ChuangKeAdapter extends BaseQuickAdapter<CreatorListBean.Data, BaseViewHolder> {
    public ChuangKeAdapter(Context mContext) {
        super(R.layout.item_creator_tui_jian);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CreatorListBean.Data item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (CircleImageView) holder.getView(R.id.iv_head_image));
        holder.setText(R.id.tv_name, item.getRealName());
        holder.setText(R.id.tv_description, item.getJob_business());
        holder.setText(R.id.tv_address, item.getAddress());
        // An empty address hides the location icon; a null address would throw here.
        if (item.getAddress().equals("")) {
            holder.setVisible(R.id.img_location, false);
        } else {
            holder.setVisible(R.id.img_location, true);
        }
        holder.setText(R.id.tv_distance, item.getDistance());
        ContactWayView view = (ContactWayView) holder.getView(R.id.contact);
        view.setmIdentify("m_" + item.getMember_ID_Parent(), item.getRealName());
        view.setmPhoneNum(item.getTel() + "");
        // 创客大V
        if (item.getBit_auth().equals("1")|| item.getBit_auth().equals("True")|| item.getBit_auth().equals("true")) {
            holder.setVisible(R.id.img_vip, true);
        } else {
            holder.setVisible(R.id.img_vip, false);
        }
        holder.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class)
                        .putExtra("memberid", item.getID() + ""));
            }
        });
    }
}
