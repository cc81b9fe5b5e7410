/*
 * Shows a maker's goods in a RecyclerView, one saf_item_my_sales_products row each, and keeps the
 * ticked state on the data beans themselves. Binding sets the name, a price chosen by the price
 * type, the sold count, the main picture and the tick icon. A tick tap flips the bean's flag,
 * counts the ticked beans across the whole list and writes that count into the host activity's
 * tv_has_chosen. The buy icon hands the goods' id, main picture and market price to
 * ShopMallProCart.getMallProModel together with mBuyCar.
 */
package com.lanteria.app.adapter.newretail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopMallProCart;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * The goods a maker sells, one per row: picture, name, price by its price type, number sold and
 * a tick box. Ticking a row updates the count of chosen goods (tv_has_chosen) on the screen.
 * Quoting rows (isBaoJia) hide the buy icon; the others add the goods to the cart through it.
 */
public class CreatorShopBean1LieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<HisShopGoodsBean.DataBean> mData;
    private final Context mContext;
    /**
     * Passed unchanged to ShopMallProCart each time a buy icon is tapped.
     */
    private final String mBuyCar;
    private final boolean mIsBaoJia;
    private final Activity mActivity;

    public CreatorShopBean1LieAdapter(List<HisShopGoodsBean.DataBean> data, Context context, String buyCar, String memberId,
                                      String accountIdAdmin, boolean isBaoJia, Activity activity) {
        mData = data;
        mContext = context;
        mBuyCar = buyCar;
        mIsBaoJia = isBaoJia;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.saf_item_my_sales_products, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HisShopGoodsBean.DataBean dataBean = mData.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tvShopname.setText(dataBean.get商品名称());
        // Type "1" shows the market price and type "2" the sale price, each as "¥ " plus the text,
        // so a sale price of "12.50" shows "¥ 12.50". A price of exactly "0.00" shows "咨询"
        // instead. Type "3" shows "报备价", and any other type sets no price text.
        switch (dataBean.get价格_type()) {
            case "1":
                holder1.tvPrice.setText(dataBean.get市场价().equals("0.00") ? "咨询" : "¥ " + dataBean.get市场价());
                break;
            case "2":
                holder1.tvPrice.setText(dataBean.get销售价().equals("0.00") ? "咨询" : "¥ " + dataBean.get销售价());
                break;
            case "3":
                holder1.tvPrice.setText("报备价");
                break;
            default:
                break;
        }
        holder1.tvShopnum.setText("已售：" + dataBean.getInt_sell());
        GlideUtils.loadPic(mContext, dataBean.get商品主图(), holder1.ivShop);
        holder1.imgSelect.setImageResource(dataBean.isSelect() ? R.drawable.xuanzhongbule : R.drawable.mall_cart_blank);
        // The ticked state lives in the bean, not in the holder, so it survives view recycling,
        // and the tick icon reads it again on each bind.
        holder1.imgSelect.setOnClickListener(v -> {
            dataBean.setSelect(!dataBean.isSelect());
            // Counts across all of mData, not only the visible rows: with three goods where the
            // first and third are ticked, tv_has_chosen shows "2".
            int chosen = 0;
            for (HisShopGoodsBean.DataBean bean : mData) {
                if (bean.isSelect()) {
                    chosen++;
                }
            }
            TextView hasChosen = mActivity.findViewById(R.id.tv_has_chosen);
            // If the activity has no tv_has_chosen view, the new count is simply not shown.
            if (hasChosen != null) {
                hasChosen.setText("" + chosen);
            }
            // Rebinds just this row, so its tick icon follows the flipped flag.
            notifyItemChanged(holder1.getAdapterPosition());
        });
        holder1.ivPurshe.setOnClickListener(v -> ShopMallProCart.getMallProModel("0", "0", 0, 0, 1, mContext,
                dataBean.getID(), dataBean.get商品主图(), dataBean.get市场价(), mBuyCar, 1));
        // The flag is the same for every row, so all rows show the same pair of icons.
        if (mIsBaoJia) {
            holder1.ivPurshe.setVisibility(View.GONE);
        } else {
            holder1.ivPurshe.setVisibility(View.VISIBLE);
            holder1.ivBaojia.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivShop;
        final ImageView ivPurshe;
        final ImageView ivBaojia;
        final TextView tvShopname;
        final TextView tvPrice;
        final TextView tvShopnum;
        final ImageView imgSelect;

        ViewHolder(View inflate) {
            super(inflate);
            ivShop = inflate.findViewById(R.id.iv_shop);
            ivPurshe = inflate.findViewById(R.id.iv_purshe);
            ivBaojia = inflate.findViewById(R.id.iv_baojia);
            tvShopname = inflate.findViewById(R.id.tv_shopname);
            tvPrice = inflate.findViewById(R.id.tv_price);
            tvShopnum = inflate.findViewById(R.id.tv_shopnum);
            imgSelect = inflate.findViewById(R.id.img_select_all);
        }
    }
}
