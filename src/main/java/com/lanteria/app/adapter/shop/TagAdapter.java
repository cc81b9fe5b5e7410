/*
 * Feeds a FlowTagLayout with one chip per item, the chip text being String.valueOf of the item in
 * item_tag_adapter's tv_tag view, so a null item shows "null". The list starts empty and changes
 * only through onlyAddAll, which appends and redraws, and clearAndAddAll, which empties the list
 * first.
 */
package com.lanteria.app.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.widget.flowlayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods spec values (colour, size …) as chips in a FlowTagLayout; the chip's look follows its
 * selected state. None starts selected.
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh chip rather than reusing convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_adapter, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        T t = mDataList.get(position);
        textView.setText(String.valueOf(t));
        return view;
    }

    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Because the list is cleared before the append, replacing it with an empty list leaves no
     * chips and still redraws.
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        onlyAddAll(datas);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }
}
