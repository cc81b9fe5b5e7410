/*
 * Binds each member entry from MyListInfo into item_add_group_member rows for choosing people to
 * add to a group. BaseQuickAdapter calls convert once per visible row with that row's item. Taps
 * on the head area and on the checkbox are registered as child clicks, so the list's owner decides
 * what they do.
 */
package com.lanteria.app.activity.brvah;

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

public class MyGroupAddPersonAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {
    /**
     * These view fields are unused or overwritten on every bind; per-row state lives in the
     * holder.
     */
    private TextView tvMsgNum, tvClassName,tvPersonIntro;
    private Context context;
    private LinearLayout linearLayout;
    private String[] addMembers;
    private ImageView ivHeadImage;
    private CheckBox checkBox;

    /**
     * The context is kept for Glide image loading in convert.
     */
    public MyGroupAddPersonAdapter(List<MyListInfo.DataBean> beanList, Context context) {
        super(R.layout.item_add_group_member, beanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyListInfo.DataBean item) {
        helper.addOnClickListener(R.id.linear_head).addOnClickListener(R.id.cb_add_person);
        ivHeadImage = helper.getView(R.id.img_head);
        helper.setText(R.id.tv_name, item.getRealName());

        // The company line shows the job_business text and is hidden when that text is null or
        // empty.
        if (item.getJob_business()==null||item.getJob_business().equals("")){
            helper.getView(R.id.tv_company).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_company, item.getJob_business() + "");
            helper.getView(R.id.tv_company).setVisibility(View.VISIBLE);
        }
        String className = item.getClass_Name();
        // The auth flag is a string and counts as set for "true", "True" or "1". Only then is the
        // real-name badge shown, plus the class name when it is not empty.
        if (item.isBit_auth().equals("true") || item.isBit_auth().equals("1") || item.isBit_auth().equals("True")) {
            if (!className.equals("")) {
                helper.setText(R.id.tv_promotion, className);
                helper.getView(R.id.tv_promotion).setVisibility(View.VISIBLE);
            } else helper.getView(R.id.tv_promotion).setVisibility(View.GONE);
            helper.getView(R.id.tv_real_auth).setVisibility(View.VISIBLE);
        } else {
            // Both badges are hidden explicitly, because recycled rows keep the visibility set by
            // an earlier item.
            helper.getView(R.id.tv_promotion).setVisibility(View.GONE);
            helper.getView(R.id.tv_real_auth).setVisibility(View.GONE);
        }
        // If the head image fails to load, the empty-state icon is shown instead.
        Glide.with(context).load(item.getHeadimgurl()).error(R.mipmap.icon_system_empty).into(ivHeadImage);
    }

}
