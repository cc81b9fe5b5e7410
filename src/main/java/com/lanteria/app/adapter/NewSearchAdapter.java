package com.lanteria.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ZXDate;

import java.util.List;

/**
 * Articles found by the search screen, in the homepage card style; the screen opens a tapped one.
 */
public class NewSearchAdapter extends BaseQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    public NewSearchAdapter(List<ZXDate.DataBean> data) {
        super(R.layout.grid_item_homepage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZXDate.DataBean item) {
        HomepageAdapter.bindRow(helper.itemView.getContext(), helper.itemView, item.getTitle(), item.getName(),
                item.getInt_Comments(), item.getInt_hist(), item.getPubDate(), item.getPicUrl());
    }
}
