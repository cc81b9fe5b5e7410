package com.lanteria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.TimeFormatUtils;

import java.util.List;

/**
 * Articles in the homepage card style (HOMEPAGE_LAYOUT "58"): the first picture, the title, the
 * source, the comment count (or the view count while there are no comments) and the date.
 * Row taps are handled by the list's item click listener.
 */
public class HomepageAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final int mLayoutId;
    protected final List<ZXDate.DataBean> mList;

    public HomepageAdapter(Context context, int layoutId, List<ZXDate.DataBean> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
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
        ZXDate.DataBean data = mList.get(position);
        bindRow(mContext, convertView, data.getTitle(), data.getName(), data.getInt_Comments(),
                data.getInt_hist(), data.getPubDate(), data.getPicUrl());
        return convertView;
    }

    /**
     * Fills a homepage card: picture iv_bg (the first of the '|'-separated pictures, hidden when
     * there is none), title tv_name, source tv_a, count tv_b and date tv_c.
     */
    static void bindRow(Context context, View row, String title, String name, String comments,
                        String hist, String pubDate, String picUrl) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(title);
        ((TextView) row.findViewById(R.id.tv_a)).setText(name);
        TextView count = row.findViewById(R.id.tv_b);
        if (comments == null || comments.equals("0") || comments.isEmpty()) {
            count.setText((hist == null ? "0" : hist) + context.getString(R.string.liulan));
        } else {
            count.setText(comments + context.getString(R.string.pinglun));
        }
        TextView date = row.findViewById(R.id.tv_c);
        try {
            date.setText(TimeFormatUtils.getDate(context, pubDate));
        } catch (RuntimeException e) {
            date.setText(pubDate);
        }
        ImageView picture = row.findViewById(R.id.iv_bg);
        String first = picUrl == null ? "" : picUrl.split("\\|")[0];
        if (first.isEmpty()) {
            picture.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.VISIBLE);
            GlideUtils.loadPic(context, first, picture);
        }
    }
}
