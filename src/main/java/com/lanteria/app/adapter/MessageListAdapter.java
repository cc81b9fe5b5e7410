/*
 * Fills message list rows through BaseQuickAdapter's convert, setting the message text and a
 * formatted send time, and showing the article image and title only when the item has them.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.MessageBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.TimeFormatUtils;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean.Data, BaseViewHolder> {

    public MessageListAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        // The base constructor takes only the layout, so the inherited mContext is set here for
        // the Glide and time-format calls in convert.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.Data item) {
        helper.setText(R.id.tv_msg_content, item.getSendContent());
        // Each "-" in the send date is replaced with "/" before TimeFormatUtils.getDate formats
        // it; a null date throws.
        helper.setText(R.id.tv_time, TimeFormatUtils.getDate(mContext, item.getPubdateSend().replace("-", "/")));

        if (item.getImgUrl() == null || item.getImgUrl().equals("")) {
            helper.setVisible(R.id.img_article_bg, false);
        } else {
            helper.setVisible(R.id.img_article_bg, true);

            GlideUtils.loadPic(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.img_article_bg));
        }

        // Only an exactly empty title hides the view. A null title takes the else branch, since
        // "".equals(null) is false.
        if ("".equals(item.getTitle())) {
            helper.setVisible(R.id.tv_article_title, false);
        } else {
            helper.setVisible(R.id.tv_article_title, true);

            helper.setText(R.id.tv_article_title, item.getTitle());
        }
    }
}
