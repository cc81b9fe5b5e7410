/*
 * Binds a list of TailTotalBean.Data2 goods to shop tiles showing image, name, sale price and sold
 * count. Tapping a tile opens either the product detail page or, for an item whose ID is "0", the
 * shop page for mShopId.
 */
package com.lanteria.app.adapter.newretail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.R;
import com.lanteria.app.activity.shop.HisShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.TailTotalBean;
import com.lanteria.app.utils.GlideUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list, shared with the caller; getItemCount follows its current size.
     */
    private List<TailTotalBean.Data2> data2;
    private Context context;
    private String mShopId;
    private String versionName;

    public ShopRvAdapter(List<TailTotalBean.Data2> data2, Context context, String mShopId) {
        this.data2 = data2;
        this.context = context;
        this.mShopId = mShopId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tail_shop, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final local copy so the click listener captures this row's item and not the list field
        // of the same name.
        final TailTotalBean.Data2 data2 = this.data2.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvShopname.setText(data2.get商品名称());
        // Always shows get销售价 with a "￥ " prefix, with no check for zero values.
        viewHolder.tvPrice.setText("￥ " + data2.get销售价());
        viewHolder.tvShopnum.setText("已售" + data2.getInt_sell());
        // An ID of "0" hides every text view and the purchase icon, leaving only the image
        // visible.
        if (data2.getID().equals("0")) {
            viewHolder.tvShopname.setVisibility(View.GONE);
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvShopnum.setVisibility(View.GONE);
            viewHolder.iv_purshe.setVisibility(View.GONE);
        } else {
            // Every hidden view is shown again here because recycled holders may still carry the
            // state from an ID "0" item.
            viewHolder.tvShopname.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvShopnum.setVisibility(View.VISIBLE);
            viewHolder.iv_purshe.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadPic(context, data2.get商品主图(), viewHolder.ivShop);

        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data2.getID().equals("0")){
                    // The ID "0" tile opens the shop page, passing mShopId under the
                    // mAccountIdAdmin extra.
                    context.startActivity(new Intent(context, HisShopActivity.class).putExtra("mAccountIdAdmin",mShopId));
                }else {
                    // Opens the product detail page with null as the second argument, where
                    // CreatorShopBeanAdapter passes a member ID.
                    ShopDetailActivity.start(context, data2.getID() + "",null);
                }


            }
        });
    }

    @Override
    public int getItemCount() {

        return data2.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivShop;
        private final ImageView iv_purshe;
        private final TextView tvShopname;
        private final TextView tvPrice;
        private final TextView tvShopnum;
        private final AutoRelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);

            // Lets the autolayout library adjust the inflated tile's dimensions before its child
            // views are looked up.
            AutoUtils.auto(itemView);

            ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
            iv_purshe = (ImageView) itemView.findViewById(R.id.iv_purshe);
            tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
            rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);

        }
    }



}
