/*
 * Binds each MyGroupAddList.DataBean to an item_my_group_add_person row, showing the real name, an
 * optional job line and an avatar loaded with Glide. Clicks on the row container and on the
 * checkbox go to the adapter's item-child click listener. The checkbox shows membership: a contact
 * whose isAdd is "1" is shown ticked and locked, and any other contact is shown unticked and
 * selectable.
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
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.moudel.MyGroupAddList;

import java.util.List;

public class MyGroupAddPerson2Adapter extends BaseQuickAdapter<MyGroupAddList.DataBean,BaseViewHolder>{
    private ImageView ivHeadImage;
    private TextView tvClassName, tvMsgNum, tvPersonIntro;
    private LinearLayout linearLayout;
    private Context context;
    private String[] addMembers;
    private CheckBox checkBox;

    public MyGroupAddPerson2Adapter(List<MyGroupAddList.DataBean> beanList, Context context) {
        super(R.layout.item_my_group_add_person, beanList);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MyGroupAddList.DataBean item) {
        // These are registered on every bind because BRVAH sends clicks on these child views, with
        // the row position, to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.linear)
                .addOnClickListener(R.id.checkbox);
        ivHeadImage = helper.getView(R.id.iv_group_add_person_headimage);
        helper.setText(R.id.tv_group_add_person_intro, item.getRealName());
        // A recycled row keeps its old visibility, so both branches set it. A null or empty job
        // hides the line.
        if (item.getJob_business() != null && !item.getJob_business().equals("")) {
            helper.setText(R.id.tv_class_name, "" + item.getJob_business());
            helper.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_class_name).setVisibility(View.GONE);
        }

        //判断该联系人是否已是群组成员
        if(item.getIsAdd().equals("1")){
            if(SPUtils.getPrefString(context,"USER_ID","").equals(item.getMember_ID())){
                CheckBox checkBox = helper.getView(R.id.checkbox);
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }
            // An isAdd of "1" leaves the box ticked and disabled. isAdd must be non-null because
            // equals is called on it.
            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        }else{
            // Both flags are reset here because a recycled row may still hold a ticked, disabled
            // box from a member.
            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
        }

        // If the avatar fails to load, Glide shows ic_user_default_icon instead.
        Glide.with(context).load(item.getHeadimgurl()).error(R.mipmap.ic_user_default_icon).into(ivHeadImage);


    }
}
