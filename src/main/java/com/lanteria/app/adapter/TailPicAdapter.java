/*
 * Shows uploaded comment pictures from their URLs, one per row, each with a delete icon.
 */
package com.lanteria.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;

/**
 * Describe: 尾页评论的上传的图片
 */

public class TailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public TailPicAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {

        // Registers the delete icon with the base adapter's child-click handling, so the owner's
        // item-child listener gets taps on it along with the row position.
        holder.addOnClickListener(R.id.img_del_pic);
        GlideUtils.loadPic(mContext, bean, holder.getView(R.id.img_comment_pic));
    }


}
