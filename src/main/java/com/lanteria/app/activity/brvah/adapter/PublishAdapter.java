/*
 * Lays out the publish-function grid, where each FunctionBean.Data becomes a tile with a name and
 * an icon. For a signed-in user, a blur overlay and a gray name mark functions whose Bit_allowed
 * is 0. convert saves the name view's original text colors as a tag the first time it meets that
 * view, so later binds of a recycled tile can restore them after graying.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.FunctionBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.CircleImageView;

import java.util.List;

public class PublishAdapter extends BaseQuickAdapter<FunctionBean.Data, BaseViewHolder> {
    private CircleImageView ivPublish;
    private Context context;
    List<FunctionBean.Data> beanList;
    private View imgMoHu;
    private LinearLayout linearPublishList;

    public PublishAdapter(List<FunctionBean.Data> data, Context context) {
        super(R.layout.item_pic_text, data);
        this.context = context;
        this.beanList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean.Data item) {

        linearPublishList = helper.getView(R.id.linear_publish_list);
        ivPublish = helper.getView(R.id.iv_publish_img);
        imgMoHu = helper.getView(R.id.img_mohu);
        TextView tvName = helper.getView(R.id.tv_publish_name);
        // The tag is keyed by the view's own id and set once per view, so it keeps the layout's
        // default colors rather than a gray set by an earlier bind.
        if (tvName.getTag(R.id.tv_publish_name) == null) {
            tvName.setTag(R.id.tv_publish_name, tvName.getTextColors());
        }
        // With no stored USER_ID the overlay is hidden and the name color is left as the recycled
        // view had it.
        if (SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "").equals("")) {
            imgMoHu.setVisibility(View.GONE);
        }else {
            if (item.getBit_allowed() == 0) {
                imgMoHu.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_publish_name, context.getResources().getColor(R.color.gray));
            } else {
                imgMoHu.setVisibility(View.GONE);
                tvName.setTextColor((ColorStateList) tvName.getTag(R.id.tv_publish_name));
            }
        }
        helper.setText(R.id.tv_publish_name, item.getFunction_Name());
        Log.e("发布按钮",""+item.getIcon());
        GlideUtils.loadPic(context, item.getIcon(), ivPublish);
    }
}
