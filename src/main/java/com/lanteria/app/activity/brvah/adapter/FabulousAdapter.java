/*
 * Binds each MyListInfo.DataBean into an item_my_follow row with the name, an optional intro line,
 * an auth badge with a class name, a checked marker and a head image. BaseQuickAdapter calls
 * convert once per bound row. The ivHeadImage field is overwritten on each call just before use,
 * so it carries no per-row state.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.v2.moudel.MyListInfo;

import java.util.List;

public class FabulousAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {

    private Context context;
    private ImageView ivHeadImage;

    public FabulousAdapter(List<MyListInfo.DataBean> data, Context context) {
        super(R.layout.item_my_follow, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyListInfo.DataBean item) {
        // Reports taps on the whole row container to the host's item-child-click listener.
        helper.addOnClickListener(R.id.linear_list);
        ivHeadImage = helper.getView(R.id.iv_head_image);
        helper.setText(R.id.tv_name_fabulous, item.getRealName());
        // Each branch sets visibility, so a recycled row never keeps the intro state of the item
        // it showed before.
        if (item.getJob_business()==null || item.getJob_business().equals("")){
            helper.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }else{
            helper.setText(R.id.tv_person_intro, ""+item.getJob_business());
            helper.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);
        }

        String class_name = item.getClass_Name();
        // Only the exact values "true", "1" or "True" count as authorised, so "TRUE" hides both
        // the class name and the badge. isBit_auth() must not be null here, and class_name must
        // not be null when the value matches.
        if (item.isBit_auth().equals("true") || item.isBit_auth().equals("1") || item.isBit_auth().equals("True")) {
            if (!class_name.equals("")){
                helper.setText(R.id.tv_class_name, class_name);
                helper.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.tv_class_name).setVisibility(View.GONE);
            }
            helper.getView(R.id.img_vip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_class_name).setVisibility(View.GONE);
            helper.getView(R.id.img_vip).setVisibility(View.GONE);
        }


        helper.setVisible(R.id.img_checked,item.isChecked());

        GlideUtils.loadHead(context, item.getHeadimgurl(), ivHeadImage);
    }
}
