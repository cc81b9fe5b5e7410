/*
 * Fills grid cells from ZXDate.DataBean entries, reusing recycled cells and loading pictures
 * through GlideUtils. Each cell gets a click listener that starts ContentActivity with the article
 * id as a string extra.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * The small video cards of the TV channel grid: the video's picture (the part of PicUrl before
 * any '&' parameters) and its title. Tapping a card opens the article's ContentActivity.
 */
public class GridTVAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ZXDate.DataBean> mList;
    /**
     * The caller chooses the layout, and it must hold iv_bg and tv_name.
     */
    private final int mLayoutId;

    public GridTVAdapter(Context context, List<ZXDate.DataBean> list, int layoutId) {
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
        // Declared final so the click listener below captures this cell's entry.
        final ZXDate.DataBean data = mList.get(position);
        ImageView picture = convertView.findViewById(R.id.iv_bg);
        // Only the text before the first '&' is kept, so "pic.jpg&w=200" gives "pic.jpg". An
        // address without '&' is used whole, and a null PicUrl becomes an empty address.
        String picUrl = data.getPicUrl() == null ? "" : data.getPicUrl().split("\\&")[0];
        GlideUtils.loadPic(mContext, picUrl, picture);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getTitle());
        // The listener is replaced on each bind, so a recycled cell opens its current article. The
        // id is sent as "" + ID, so 42 becomes "42".
        convertView.setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, ContentActivity.class).putExtra("id", "" + data.getID())));
        return convertView;
    }
}
