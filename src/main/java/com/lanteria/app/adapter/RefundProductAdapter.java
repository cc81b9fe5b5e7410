/*
 * Binds each BusinessOrderDetailBean.Products entry to a row through BaseQuickAdapter, which
 * inflates the given layout. It sets text fields and loads the main picture through GlideUtils.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.BusinessOrderDetailBean;
import com.lanteria.app.utils.GlideUtils;

/**
 * The product being refunded: name, main picture, price prefixed with "¥", quantity as "x N"
 * and the model value string.
 */
public class RefundProductAdapter extends BaseQuickAdapter<BusinessOrderDetailBean.Products, BaseViewHolder> {

    public RefundProductAdapter(int layoutResId, Context context) {
        super(layoutResId);
        // Sets the mContext field inherited from BaseQuickAdapter, which convert then passes to
        // GlideUtils.loadPic.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessOrderDetailBean.Products item) {
        helper.setText(R.id.tv_goods_name, item.get商品名称());
        GlideUtils.loadPic(mContext, item.get商品主图(), (ImageView) helper.getView(R.id.iv_goods));
        // The price is joined as text with no formatting, so 12.5 shows as ¥12.5.
        helper.setText(R.id.tv_goods_price, "¥" + item.get销售价());
        // A quantity of 3 shows as "x 3".
        helper.setText(R.id.tv_goods_count, "x " + item.getNum());
        helper.setText(R.id.tv_goods_pramater, item.getModel_Value_str());
    }
}
