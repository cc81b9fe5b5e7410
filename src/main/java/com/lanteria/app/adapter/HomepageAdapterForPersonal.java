/*
 * Binds ZXDate.DataBean entries into grid_item_homepage cards through BaseQuickAdapter. All the
 * field filling is left to HomepageAdapter.bindRow, so these cards follow the same rules as the
 * other homepage cards.
 */
package com.lanteria.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ZXDate;

import java.util.List;

/**
 * A member's articles in the homepage card style on the personal centre page.
 */
public class HomepageAdapterForPersonal extends BaseQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    /**
     * Setting this is optional. While setContext has not been called it stays null and convert
     * uses the row view's own context.
     */
    private Context mContext;

    public HomepageAdapterForPersonal(List<ZXDate.DataBean> data) {
        super(R.layout.grid_item_homepage, data);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZXDate.DataBean item) {
        // A context is needed for the count strings and for picture loading inside bindRow.
        Context context = mContext != null ? mContext : helper.itemView.getContext();
        HomepageAdapter.bindRow(context, helper.itemView, item.getTitle(), item.getName(), item.getInt_Comments(),
                item.getInt_hist(), item.getPubDate(), item.getPicUrl());
    }
}
