/*
 * Fills item_tail_shop rows in a RecyclerView with a shop product's name, price, sold count and
 * image, and sends taps to a detail screen. onCreateViewHolder inflates a row and the inner
 * ViewHolder looks up its views once. onBindViewHolder then fills them from the entry at that
 * position in the list given to the constructor. An entry whose ID is "0" acts as a placeholder
 * row: its texts and purchase icon are hidden, and a tap opens HisShopActivity with the stored
 * account id instead of the product detail.
 */
package com.lanteria.app.adapter.newretail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.R;
import com.lanteria.app.activity.shop.HisShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.ShopBean;
import com.lanteria.app.utils.GlideUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopRvDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference as given, so getItemCount and binding see the caller's list; it must not
     * be null, and the adapter only shows later changes after it is notified of them.
     */
    private List<ShopBean.DataBean> data2;
    private Context context;
    /**
     * Sent as the "mAccountIdAdmin" extra when a placeholder row with ID "0" is tapped.
     */
    private String mAccountIdAdmin;


    public ShopRvDAdapter(List<ShopBean.DataBean> data2, Context context,String mAccountIdAdmin) {
        this.data2 = data2;
        this.context = context;
        this.mAccountIdAdmin = mAccountIdAdmin;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tail_shop, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ShopBean.DataBean data = data2.get(position);
        // The cast holds because onCreateViewHolder only ever returns this adapter's own
        // ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvShopname.setText(data.get商品名称());
        viewHolder.tvPrice.setText("￥ " + data.get销售价());
        viewHolder.tvShopnum.setText("已售" + data.getInt_sell());
        // Both branches set visibility because holders are recycled: a row hidden for an ID "0"
        // entry would otherwise stay hidden when reused for a real product. getID must be
        // non-null, or equals throws.
        if (data.getID().equals("0")) {
            viewHolder.tvShopname.setVisibility(View.GONE);
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvShopnum.setVisibility(View.GONE);
            viewHolder.iv_purshe.setVisibility(View.GONE);

        } else {
            viewHolder.tvShopname.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvShopnum.setVisibility(View.VISIBLE);
            viewHolder.iv_purshe.setVisibility(View.VISIBLE);
        }
        // The image view is never hidden, so placeholder rows still show their main image.
        GlideUtils.loadPic(context, data.get商品主图(), viewHolder.ivShop);
        //进入商品详情
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the bound entry, so the branch follows the entry shown in
                // this row rather than a position that may have shifted.
                if (data.getID().equals("0")) {
                    context.startActivity(new Intent(context, HisShopActivity.class)
                            .putExtra("mAccountIdAdmin",mAccountIdAdmin));
                } else {
                    // Concatenating "" passes the ID as a String, with null as the third argument.
                    ShopDetailActivity.start(context, data.getID() + "", null);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return data2.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShop;
        private TextView tvShopname, tvPrice, tvShopnum;
        private AutoRelativeLayout rl_item;
        private ImageView iv_purshe;

        public ViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);
            ivShop = (ImageView) view.findViewById(R.id.iv_shop);
            iv_purshe = (ImageView) view.findViewById(R.id.iv_purshe);

            tvShopname = (TextView) view.findViewById(R.id.tv_shopname);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvShopnum = (TextView) view.findViewById(R.id.tv_shopnum);
            rl_item = (AutoRelativeLayout) view.findViewById(R.id.rl_item);

        }
    }
}
