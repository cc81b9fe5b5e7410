/*
 * Binds search results for followed members into the same row layout as the creator list. An
 * online flag of "1" shows the last-active time in gray, while anything else shows "未激活" (not
 * activated) in red. The address row, the location icon and the staff type label are hidden when
 * their values are missing. Where a row tap leads depends on the adapter's click mode and on the
 * member's verification.
 */
package com.lanteria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ContactWayView;

public class ChuangKeTJAdapter extends BaseQuickAdapter<ConcernSearchBean.Data, BaseViewHolder> {

    /**
     * True sends every tap to the personal detail screen; false sends verified members to the
     * creator detail screen and everyone else to the personal one.
     */
    private final boolean mIsClick;

    /**
     * Defaults to the always-personal-details click behaviour.
     */
    public ChuangKeTJAdapter(Context mContext) {
        super(R.layout.item_creator_tui_jian);
        this.mContext = mContext;
        mIsClick = true;
    }

    public ChuangKeTJAdapter(Context mContext, boolean isClick) {
        super(R.layout.item_creator_tui_jian);
        this.mContext = mContext;
        mIsClick = isClick;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, ConcernSearchBean.Data item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (CircleImageView) holder.getView(R.id.iv_head_image));
        holder.setText(R.id.tv_name, item.getRealName());

        // 有个在线判断
        if (item.getBit_onLine().equals("1")) {
            holder.setText(R.id.tv_description, item.getMobile() + "");
            holder.setText(R.id.tv_phoneNum,"最后活跃:"+ TimeFormatUtils.getFormatTime(item.getPubDate_last()));
            holder.setTextColor(R.id.tv_phoneNum,mContext.getResources().getColor(R.color.gray));
        } else {
            holder.setText(R.id.tv_description, item.getMobile() + "");
            holder.setText(R.id.tv_phoneNum,"未激活");
            holder.setTextColor(R.id.tv_phoneNum,mContext.getResources().getColor(R.color.red));
        }

        // A null or empty address hides both the bottom row and the location icon, so the distance
        // is shown only together with an address.
        if (item.getAddress() != null && !item.getAddress().equals("")) {
            holder.setText(R.id.tv_address, item.getAddress());
            holder.setText(R.id.tv_distance, item.getDistance());
            holder.setVisible(R.id.liner_bottome, true);
            holder.setVisible(R.id.img_location, true);
        } else {
            holder.setVisible(R.id.img_location, false);
            holder.setVisible(R.id.liner_bottome, false);
        }
        ContactWayView view = (ContactWayView) holder.getView(R.id.contact);
        // The contact widget is labelled with the nickname, paired with "m_" plus the parent
        // member ID.
        view.setmIdentify("m_" + item.getMember_ID_Parent(), item.getNickName());
        view.setmPhoneNum(item.getTel() + "");

        // 创客大V
        if (item.getBit_auth().equals("1")) {
            holder.setVisible(R.id.img_vip, true);
        } else {
            holder.setVisible(R.id.img_vip, false);
        }
        // TextUtils.isEmpty treats both null and "" as no type, which hides the label.
        if (TextUtils.isEmpty(item.getStaff_int_type_name())){
            holder.setVisible(R.id.tv_type,false);
        } else {
            holder.setVisible(R.id.tv_type,true);
            holder.setText(R.id.tv_type,item.getStaff_int_type_name());
        }
        holder.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsClick) {
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class)
                            .putExtra("memberid", item.getID() + ""));
                } else {
                    if (item.getBit_auth().equals("1")) {
                        // The creator detail screen takes the ID under "id", while the personal
                        // detail screen expects "memberid".
                        mContext.startActivity(new Intent(mContext, SafCreatorDetailsActivity.class)
                                .putExtra("id", item.getID() + ""));
                    } else {
                        mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class)
                                .putExtra("memberid", item.getID() + ""));
                    }

                }

            }
        });
    }
}
