/*
 * Binds each selected-goods item into a row showing its picture, name, an optional code line and
 * price, and lets the row be reordered and checked. A long press on the row hands this row's
 * holder to the caller's ItemTouchHelper to start a drag and vibrates the device. The checked
 * state lives on the bean itself as ischecked, where 1 means checked and any other value means
 * unchecked, so a recycled holder shows the right icon when it is rebound. Tapping the check icon
 * flips that field and asks the adapter to rebind the row.
 */
package com.lanteria.app.activity.pickGood;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;

public class SeletedGoodsAdapter extends BaseQuickAdapter<HisShopGoodsBean.DataBean, BaseViewHolder> {

    private Context mContext;
    private int position;
    /**
     * Given by the caller; its startDrag only has an effect when it is attached to the
     * RecyclerView that shows this adapter.
     */
    private ItemTouchHelper mItemTouchHelper;

    public SeletedGoodsAdapter(Context mContext, int layout, ItemTouchHelper mItemTouchHelper) {
        super(layout);
        this.mContext = mContext;

        this.mItemTouchHelper = mItemTouchHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, HisShopGoodsBean.DataBean data) {
        try {
            // String concatenation turns a null picture value into the text "null" rather than
            // passing null on.
            GlideUtils.loadPic(mContext, "" + data.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
            helper.setText(R.id.tv_shopname, data.get商品名称() + "");

            // TextUtils.isEmpty is true for both null and "", so either hides the code line.
            if (TextUtils.isEmpty(data.get货号_平台())) {
                helper.setVisible(R.id.tv_shopdes, false);
            } else {
                // recycled holders may have hidden this view
                helper.setVisible(R.id.tv_shopdes, true);
                helper.setText(R.id.tv_shopdes, "产品编码:" + data.get货号_平台() + "," + data.getProduct_ID());
            }

            PriceUtils.tvPriceShow("" + data.get价格_type()
                    , "" + data.get市场价()
                    , "" + data.get销售价()
                    , (TextView) helper.getView(R.id.tv_price));

            // A new listener is set on every bind and replaces the previous one, so it always
            // captures the holder being bound now.
            helper.getView(R.id.rl_item).setOnLongClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    mItemTouchHelper.startDrag(helper);
                }
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                // Returning false leaves the long click unconsumed.
                return false;
            });

            ImageView imgSelectAll = (ImageView) helper.getView(R.id.img_select_all);
            if (data.getIschecked() == 1) {
                imgSelectAll.setImageResource(R.drawable.mall_cart_selected);
            } else {
                imgSelectAll.setImageResource(R.drawable.mall_cart_blank);
            }
            // The bean is changed first, so the rebind below reads the new state.
            imgSelectAll.setOnClickListener(v -> {
                if (data.getIschecked() == 1) {
                    data.setIschecked(0);
                    imgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                } else {
                    data.setIschecked(1);
                    imgSelectAll.setImageResource(R.drawable.mall_cart_selected);
                }

                // Uses the holder's current adapter position rather than one captured at bind
                // time, because a drag can move the row.
                notifyItemChanged(helper.getAdapterPosition());
            });
        } catch (Exception e) {
            // Any failure while binding is printed and swallowed, so the row may be left only
            // partly filled.
            e.printStackTrace();
        }
    }
}
