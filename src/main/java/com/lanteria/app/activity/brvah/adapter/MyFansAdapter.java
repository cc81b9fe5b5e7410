/*
 * Renders follower rows in the same item_my_follow layout as FabulousAdapter, and adds an
 * article-count badge and a resized head image. convert fills each recycled row from a
 * MyListInfo.DataBean and shows the count only when it is non-empty and not "0". It stores the
 * badge view as the row container's tag, and getImg rewrites the image URL before GlideUtils loads
 * it.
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

public class MyFansAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {

    private Context context;
    private ImageView ivHeadImage;

    public MyFansAdapter(List<MyListInfo.DataBean> data, Context context) {
        super(R.layout.item_my_follow, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyListInfo.DataBean item) {
        ivHeadImage = helper.getView(R.id.iv_head_image);
        helper.setText(R.id.tv_name_fabulous, item.getRealName());
        if (item.getJob_business()==null || item.getJob_business().equals("")){
            helper.getView(R.id.tv_person_intro).setVisibility(View.GONE);
        }else{
            helper.setText(R.id.tv_person_intro, ""+item.getJob_business());
            helper.getView(R.id.tv_person_intro).setVisibility(View.VISIBLE);
        }
        String int_article_count = item.getInt_Article_count();
        // A null count becomes empty so the equals checks cannot throw. Both "" and "0" hide the
        // badge, while "3" shows it with the text 3.
        if (int_article_count==null){
            int_article_count = "";
        }
        if (int_article_count.equals("") || int_article_count.equals("0")){
            helper.getView(R.id.tv_msg_num).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_msg_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_msg_num,int_article_count);
        }
        // Any code holding only the linear_list container can reach this row's count badge through
        // its tag.
        helper.getView(R.id.linear_list).setTag(helper.getView(R.id.tv_msg_num));
        String class_name = item.getClass_Name();
        // Only "true", "1" or "True" show the badge; any other non-null value hides both the badge
        // and the class name.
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

        GlideUtils.loadHead(context, getImg(item.getHeadimgurl()), ivHeadImage);
    }
    /**
     * Keeps the text before the first '&' and appends fixed 100x100 size parameters, so
     * "a.jpg?id=5&width=300" becomes "a.jpg?id=5&width=100&height=100". A URL with no '&' keeps
     * its full text and still gets the suffix, and a null imageUrl throws.
     */
    private String getImg(String imageUrl) {
        String URL0 = imageUrl.split("\\&")[0];
        return URL0 + "&width=100&height=100";
    }
}
