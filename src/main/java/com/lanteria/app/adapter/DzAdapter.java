/*
 * Turns a list of head picture addresses into a row of head images, one cell per address. A cell
 * is reused or newly inflated, and the picture loading is handed to GlideUtils.loadHead.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * The row of head pictures under an article: the members who liked it, voted or signed up.
 * Each item is a head picture address.
 */
public class DzAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;
    /**
     * The caller chooses the layout, and it must contain an ImageView with id iv_head_image.
     */
    private final int mLayoutId;

    public DzAdapter(Context context, List<String> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        ImageView head = convertView.findViewById(R.id.iv_head_image);
        // The picture is loaded on every bind, so a recycled cell shows the head of its new
        // position instead of the old one.
        GlideUtils.loadHead(mContext, mList.get(position), head);
        return convertView;
    }
}
