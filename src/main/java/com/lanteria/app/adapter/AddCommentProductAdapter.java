/*
 * Binds each ordered product to a list row: the name, the main image loaded through GlideUtils,
 * the price prefixed with "¥", the count prefixed with "x " and the model value string. For
 * example, a price of 59 shows "¥59" and num 3 shows "x 3".
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ShopOrderDetailBean;
import com.lanteria.app.utils.GlideUtils;

public class AddCommentProductAdapter extends BaseQuickAdapter<ShopOrderDetailBean.Products, BaseViewHolder> {

   public AddCommentProductAdapter(int layoutRes, Context mContext){
       super(layoutRes);
       // Assigns the mContext field inherited from BaseQuickAdapter, which convert passes to
       // GlideUtils.
       this.mContext = mContext;
    }

  @Override
  protected void convert(BaseViewHolder helper, ShopOrderDetailBean.Products item) {
      helper.setText(R.id.tv_goods_name, item.get商品名称());
      GlideUtils.loadPic(mContext, item.get商品主图(), (ImageView) helper.getView(R.id.iv_goods));
      helper.setText(R.id.tv_goods_price, "¥" + item.get销售价());
      helper.setText(R.id.tv_goods_count, "x " + item.getNum());
      helper.setText(R.id.tv_goods_pramater, item.getModel_Value_str());
  }

}
