/*
 * Binds shop entries into rows that show a logo, a title and a slogan, and uses each row's
 * position as its item ID.
 */
package com.lanteria.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.v2.moudel.MyShopInfo;

import java.util.ArrayList;

public class ShopAdapter extends BaseQuickAdapter<MyShopInfo.DataBean, BaseViewHolder> {

    private final Context mContext;

    public ShopAdapter(int layoutResId, Context context, ArrayList<MyShopInfo.DataBean> list) {
        super(layoutResId);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, MyShopInfo.DataBean dataBean) {
        GlideUtils.loadPic(mContext, dataBean.getSite_logo(), holder.getView(R.id.iv_shop_image));
        holder.setText(R.id.tv_company_name, dataBean.getSite_title());
        holder.setText(R.id.tv_des, dataBean.getSlogan());

    }

    @Override
    public long getItemId(int position) {
        // IDs follow positions, so an item's ID changes when rows are inserted or removed above
        // it.
        return position;
    }
}
