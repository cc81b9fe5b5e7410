/*
 * Fills item_tail_shop_goods rows with a product's name, price, sold count and image, and lets the
 * user open it or add it to the cart. Each bind picks the price text from the entry's 价格_type. It
 * also hides the texts and purchase icon for placeholder entries whose ID is "0". Tapping the row
 * opens HisShopActivity for a placeholder or ShopDetailActivity for a real product. Tapping the
 * purchase icon hands the entry's ID, image and market price, plus the buyCar value from the
 * constructor, to ShopMallProCart.getMallProModel.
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
import com.lanteria.app.activity.shop.ShopMallProCart;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.GlideUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopRvGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HisShopGoodsBean.DataBean> data2;
    private Context context;
    private String mShopId;
    private String versionName;
    /**
     * Passed unchanged to ShopMallProCart.getMallProModel on every purchase-icon tap.
     */
    private String buyCar;


    public ShopRvGoodsAdapter(List<HisShopGoodsBean.DataBean> data2, Context context, String buyCar) {
        this.data2 = data2;
        this.context = context;
        this.buyCar = buyCar;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not this call, adds the row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tail_shop_goods, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HisShopGoodsBean.DataBean data = data2.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvShopname.setText(data.get商品名称());
        // Picks the price text by type. For example, type "1" with 市场价 "99" shows "¥ 99", type "2"
        // shows 销售价, and type "3" shows a fixed text label with no number. Any other value empties
        // the text, so a recycled row never keeps an old price. A null type throws, because a
        // switch on a String dereferences it.
        switch (data.get价格_type()) {
            case "1":
                viewHolder.tvPrice.setText("¥ " + data.get市场价());
                break;
            case "2":
                viewHolder.tvPrice.setText("¥ " + data.get销售价());
                break;
            case "3":
                viewHolder.tvPrice.setText("报备价");
                break;
            default:
                viewHolder.tvPrice.setText("");
                break;
        }
        viewHolder.tvShopnum.setText("已售" + data.getInt_sell());
        // Visibility is reset in both branches because recycled holders keep whatever state their
        // last entry left.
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
        GlideUtils.loadPic(context, data.get商品主图(), viewHolder.ivShop);
        //进入商品详情
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID is read from the captured entry when the tap happens, so the target
                // matches the row as bound.
                if (data.getID().equals("0")) {
                    context.startActivity(new Intent(context, HisShopActivity.class)
                            .putExtra("mAccountIdAdmin", mShopId));
                } else {
                    ShopDetailActivity.start(context, data.getID() + "", null);
                }
            }
        });
        //加入购物车
        viewHolder.iv_purshe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the entry's ID, main image and 市场价 along with buyCar; the literal
                // arguments are the same on every call.
                ShopMallProCart.getMallProModel("0", "0", 0, 0,
                        1, context, data.getID(), data.get商品主图(), data.get市场价(), buyCar, 1);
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
