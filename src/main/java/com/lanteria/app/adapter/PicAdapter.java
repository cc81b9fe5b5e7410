/*
 * Shows each Bitmap of the given list in a grid cell, and the cell's del view removes it. Only a
 * reference to the caller's list is held, so removals here also change the caller's list.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanteria.app.R;

import java.util.List;

/**
 * The pictures picked for a vote, shown in a grid; each cell's delete mark removes its picture.
 */
public class PicAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * This is the caller's own list, which the delete listener changes directly.
     */
    private final List<Bitmap> mList;
    private final int mLayoutId;

    public PicAdapter(Context context, List<Bitmap> list, int layoutId) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv)).setImageBitmap(mList.get(position));
        // A new listener is set on every bind, so it always carries the position this cell was
        // last bound with.
        convertView.findViewById(R.id.del).setOnClickListener(v -> {
            // Removes the entry at the bound position, then redraws. Redrawing rebinds the visible
            // cells with fresh positions and listeners.
            mList.remove(position);
            notifyDataSetChanged();
        });
        return convertView;
    }
}
