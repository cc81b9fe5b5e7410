/*
 * Binds a list of voter records into item_vote_people_adapter rows. Each row shows the record's
 * head picture through GlideUtils, its real name and its publish date. The list is kept as passed,
 * so a caller that changes it must call notifyDataSetChanged to redraw.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.moudel.VotePeopleBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * The members who voted: head picture, name and when they voted. The list opens a tapped
 * member's page.
 */
public class VotePeopleAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference and read on every count and bind, so it must not be null.
     */
    private final List<VotePeopleBean.Data> mList;

    public VotePeopleAdapter(Context context, List<VotePeopleBean.Data> list) {
        mContext = context;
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
        // Only a fresh row is inflated; a recycled one is refilled below, with all three fields
        // set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vote_people_adapter, parent, false);
        }
        VotePeopleBean.Data data = mList.get(position);
        GlideUtils.loadHead(mContext, data.getHeadimgurl(), (ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(data.getRealName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.getPubDate());
        return convertView;
    }
}
