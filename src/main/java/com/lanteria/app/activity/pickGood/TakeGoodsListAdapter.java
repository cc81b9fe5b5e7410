/*
 * Binds article products into rows with picture, name and price. A tap on a row, when
 * ClickUtils.isFastClick allows it, opens ShopDetailActivity with the item's ID as a string and
 * null as the last argument.
 */
package com.lanteria.app.activity.pickGood;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.GetArticleProductListBean;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;

public class TakeGoodsListAdapter extends BaseQuickAdapter<GetArticleProductListBean.Data, BaseViewHolder> {
   private Context mContext;
    public TakeGoodsListAdapter(Context mContext,int layoutResId) {
        super(layoutResId);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetArticleProductListBean.Data data) {
        try {
            GlideUtils.loadPic(mContext,""+data.get商品主图(),(ImageView)  helper.getView(R.id.img_pic));
            helper.setText(R.id.tv_name,""+data.get商品名称());
            PriceUtils.tvPriceShow(""+data.get价格_type()
                    ,""+data.get市场价()
                    ,""+data.get销售价()
                    ,(TextView)  helper.getView(R.id.tv_price));

            // The listener is replaced on each bind, so it always refers to the item now shown in
            // this row.
            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    // String concatenation turns a null ID into "null" rather than passing null
                    // on.
                    ShopDetailActivity.start(mContext, "" + data.getID(), null);
                }
            });

        } catch (Exception e) {
            // A failure while binding is printed and swallowed, so the row may be left only partly
            // filled.
            e.printStackTrace();
        }
    }
}
