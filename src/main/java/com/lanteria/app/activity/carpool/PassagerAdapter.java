/*
 * Binds one CarpoolinfoBean.DataBean per row, turning its coded text fields into visibility, icons
 * and stars; values are used as given, with a default only for a missing score.
 */
package com.lanteria.app.activity.carpool;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.widget.RatingBar;

import java.util.List;

/**
 * The passengers of a trip on the carpool comment screen: head picture, name, VIP mark, gender,
 * score, number of trips, car brand and fare. Tapping one makes that passenger the one being
 * rated.
 */
public class PassagerAdapter extends BaseQuickAdapter<CarpoolinfoBean.DataBean, BaseViewHolder> {

    public PassagerAdapter(int layoutResId, List<CarpoolinfoBean.DataBean> data, Context context) {
        super(layoutResId, data);
        // mContext is the inherited adapter context, set here so convert can pass it to
        // GlideUtils.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarpoolinfoBean.DataBean item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.img_head));
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.img_vip).setVisibility("1".equals(item.getBit_auth()) ? View.VISIBLE : View.GONE);
        ImageView gender = helper.getView(R.id.img_gender);
        // Sex codes are compared as exact text, so values such as " 2" or "F" hide the icon.
        if ("2".equals(item.getSex())) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.gender_female);
        } else if ("1".equals(item.getSex())) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.gender_male);
        } else {
            gender.setVisibility(View.GONE);
        }
        String score = item.getF_Score();
        // Non-empty score text must be a decimal number, or Float.valueOf throws
        // NumberFormatException; "4.5" sets 4.5 stars and the label 4.5.
        if (score != null && !score.equals("")) {
            ((RatingBar) helper.getView(R.id.rating_comment)).setStar(Float.valueOf(score));
            helper.setText(R.id.tv_star_num, score);
        } else {
            ((RatingBar) helper.getView(R.id.rating_comment)).setStar(0f);
            helper.setText(R.id.tv_star_num, "");
        }
        // A count of 3 gives 累计3单, while a null count prints as 累计null单.
        helper.setText(R.id.tv_order_num, "累计" + item.getInt_Article_count_11() + "单");
        helper.setText(R.id.tv_car_model, item.getCar_Brand());
        helper.setText(R.id.tv_price, item.getPrice());
    }
}
