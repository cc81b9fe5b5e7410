/*
 * Binds each MyGoodsInfo.Data entry to one row through BaseQuickAdapter, which creates and
 * recycles the views from the layout passed to the constructor.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.v2.moudel.MyGoodsInfo;

/**
 * A member's goods: main picture, name and selling price.
 */
public class GoodsAdapter extends BaseQuickAdapter<MyGoodsInfo.Data, BaseViewHolder> {

    private final Context mContext;

    public GoodsAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsInfo.Data item) {
        GlideUtils.loadGoodsPic(mContext, item.get商品主图(), (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.get商品名称());
        // The price is joined as text with no formatting, so a price of 12.5 shows as ¥12.5.
        helper.setText(R.id.tv_price, "¥" + item.get销售价());
    }
}
