/*
 * Binds ZXDate.DataBean entries into grid_item_homepage cards through BaseQuickAdapter. All the
 * field filling is left to HomepageAdapter.bindRow, so related articles look like homepage cards.
 */
package com.lanteria.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ZXDate;

import java.util.List;

/**
 * Articles related to the one being read, in the homepage card style; the view opens a tapped one.
 */
public class RecommendAdapter extends BaseQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    /**
     * Setting this is optional. While it is null, convert uses the row view's own context.
     */
    private Context mContext;

    public RecommendAdapter(List<ZXDate.DataBean> data) {
        super(R.layout.grid_item_homepage, data);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZXDate.DataBean item) {
        // bindRow chooses between the comment and view counts, formats the date and hides the
        // picture when the entry has none.
        HomepageAdapter.bindRow(mContext != null ? mContext : helper.itemView.getContext(), helper.itemView, item.getTitle(), item.getName(),
                item.getInt_Comments(), item.getInt_hist(), item.getPubDate(), item.getPicUrl());
    }
}
