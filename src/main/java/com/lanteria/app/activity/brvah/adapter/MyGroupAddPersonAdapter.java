/*
 * Binds MyListInfo.DataBean contacts to the item_my_group_add_person row layout, filling in the
 * name, an optional job line and the avatar. The checkbox is never touched here. Instead, the
 * class name and the tv_contract label depend on whether the contact is authenticated. Clicks on
 * the row and on the checkbox still go to the adapter's item-child click listener.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.v2.moudel.MyListInfo;

import java.util.List;

public class MyGroupAddPersonAdapter extends BaseQuickAdapter<MyListInfo.DataBean,BaseViewHolder>{
    private ImageView ivHeadImage;
    private TextView tvClassName, tvMsgNum, tvPersonIntro;
    private LinearLayout linearLayout;
    private Context context;
    private String[] addMembers;
    private CheckBox checkBox;

    public MyGroupAddPersonAdapter(List<MyListInfo.DataBean> beanList, Context context) {
        super(R.layout.item_my_group_add_person, beanList);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MyListInfo.DataBean item) {
        helper.addOnClickListener(R.id.linear)
                .addOnClickListener(R.id.checkbox);
        ivHeadImage = helper.getView(R.id.iv_group_add_person_headimage);
        helper.setText(R.id.tv_group_add_person_intro, item.getRealName());
        // A null or empty job hides the line, and the VISIBLE branch undoes that on recycled rows.
        if (item.getJob_business() != null && !item.getJob_business().equals("")) {
            helper.setText(R.id.tv_class_name, "" + item.getJob_business());
            helper.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_class_name).setVisibility(View.GONE);
        }

        // Only the exact strings "true", "1" and "True" count as authenticated. For example,
        // "TRUE" or "yes" go to the else branch and hide both labels.
        String className = item.getClass_Name();
        //判断该联系人是否已认证
        if (item.isBit_auth().equals("true")||item.isBit_auth().equals("1")||item.isBit_auth().equals("True")) {
            // className is read only for authenticated contacts, and there it must be non-null
            // because equals is called on it. An empty name hides just the class label.
            if (!className.equals("")) {
                helper.setText(R.id.tv_classname, className);
                helper.getView(R.id.tv_classname).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_classname).setVisibility(View.GONE);
            }
            // tv_contract is shown for every authenticated contact, even when the class name is
            // empty.
            helper.getView(R.id.tv_contract).setVisibility(View.VISIBLE);
        } else {
            // Both labels are hidden here so that a recycled row does not keep the labels of an
            // authenticated contact.
            helper.getView(R.id.tv_classname).setVisibility(View.GONE);
            helper.getView(R.id.tv_contract).setVisibility(View.GONE);
        }
        Glide.with(context).load(item.getHeadimgurl()).error(R.mipmap.ic_user_default_icon).into(ivHeadImage);
    }
}
