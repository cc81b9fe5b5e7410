/*
 * Binds MyGroupAddList.DataBean contacts to member-picker rows with a name, an optional job line,
 * a checkbox and an avatar. It takes a currentId when it is built, and the member with that ID is
 * locked in beside the existing members. Clicks on the row and on the checkbox go to the adapter's
 * item-child click listener.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.moudel.MyGroupAddList;

import java.util.List;

public class MygroupBuildAdapter extends BaseQuickAdapter<MyGroupAddList.DataBean,BaseViewHolder>{
    private ImageView ivHeadImage;
    private Context context;
    private String currentId;

    public MygroupBuildAdapter(List<MyGroupAddList.DataBean> beanList, Context context, String currentId) {
        super(R.layout.item_my_group_add_person, beanList);
        this.context = context;
        // currentId is checked against each row's Member_ID on every bind. A null currentId never
        // matches.
        this.currentId = currentId;
    }
    @Override
    protected void convert(BaseViewHolder helper, MyGroupAddList.DataBean item) {
        helper.addOnClickListener(R.id.linear)
                .addOnClickListener(R.id.checkbox);
        ivHeadImage = helper.getView(R.id.iv_group_add_person_headimage);
        helper.setText(R.id.tv_group_add_person_intro, item.getRealName());
        // A null or empty job hides the line, and each branch sets visibility so that recycled
        // rows are correct.
        if (item.getJob_business() != null && !item.getJob_business().equals("")) {
            helper.setText(R.id.tv_class_name, "" + item.getJob_business());
            helper.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_class_name).setVisibility(View.GONE);
        }

        //判断该联系人是否已是群组成员
        if(item.getIsAdd().equals("1") || item.getMember_ID().equals(currentId)){
            if(SPUtils.getPrefString(context,"USER_ID","").equals(item.getMember_ID())){
                CheckBox checkBox = helper.getView(R.id.checkbox);
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }
            // Because of short-circuit evaluation, Member_ID is compared only when isAdd is not
            // "1". For example, with currentId "42", a row with isAdd "0" and Member_ID "42" still
            // ends up here, ticked and disabled.
            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        }else{
            // This resets a recycled row to unticked and selectable.
            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
        }

        // If the avatar fails to load, the default user icon is shown.
        Glide.with(context).load(item.getHeadimgurl()).error(R.mipmap.ic_user_default_icon).into(ivHeadImage);
    }
}
