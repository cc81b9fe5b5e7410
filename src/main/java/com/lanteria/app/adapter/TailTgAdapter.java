/*
 * Binds group-buy goods into rows that show an image, a name, prices and a sold count. A tap on
 * the buy button or on the whole row runs the same routing. With no stored user ID it opens login;
 * otherwise it opens GroupPurchaseDetailActivity with the goods ID and the shop ID given to the
 * constructor.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseDetailActivity;
import com.lanteria.app.moudel.TailTotalBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;

/**
 * Describe: 团购
 */

public class TailTgAdapter extends BaseQuickAdapter<TailTotalBean.Data3Bean, BaseViewHolder> {

    private String mUserId;
    /**
     * Sent to the detail screen as "Account_ID_Current" on every logged-in tap.
     */
    private String mShopId;

    public TailTgAdapter(int layoutResId, Context context, String shopID) {
        super(layoutResId);
        mContext = context;
        mShopId = shopID;

    }

    @Override
    protected void convert(BaseViewHolder holder, TailTotalBean.Data3Bean newsListData) {
        GlideUtils.loadPic(mContext, newsListData.get商品主图(), holder.getView(R.id.img_goods_bg));
        holder.setText(R.id.tv_goods_name, newsListData.get商品名称());
        holder.setText(R.id.tv_goods_price, "￥" + newsListData.get销售价());
        holder.setText(R.id.tv_goods_old_price, "￥" + newsListData.get市场价());

        TextView tvOldPrice = ((TextView) holder.getView(R.id.tv_goods_old_price));
        // setFlags sets the paint's flags to exactly the strike-through flag, so the market price
        // is drawn crossed out.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_goods_saled, "已售" + newsListData.getInt_sell());

        holder.getView(R.id.tv_gou_mai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
                // The intent starts aimed at the detail screen; with an empty stored USER_ID,
                // setClass retargets it to login, and no extras are added.
                Intent orderIntent = new Intent(mContext, GroupPurchaseDetailActivity.class);
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    orderIntent.setClass(mContext, NewLoginActivity.class);
                } else {
                    // The goods ID and shop ID are added only on the logged-in path.
                    orderIntent.putExtra("ID", newsListData.getID());
                    orderIntent.putExtra("Account_ID_Current", mShopId);
                }
                mContext.startActivity(orderIntent);

            }
        });


        // A tap anywhere on the row follows the same routing as the buy button.
        holder.getView(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
                Intent orderIntent = new Intent(mContext, GroupPurchaseDetailActivity.class);
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    orderIntent.setClass(mContext, NewLoginActivity.class);
                } else {
                    orderIntent.putExtra("ID", newsListData.getID());
                    orderIntent.putExtra("Account_ID_Current", mShopId);
                }
                mContext.startActivity(orderIntent);

            }
        });
    }


}
