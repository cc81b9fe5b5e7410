/*
 * Binds vote result records into item_vote_result_adapter rows: head picture through GlideUtils,
 * real name, the chosen option's vote name and the publish date. It works like VotePeopleAdapter
 * with one more text field; rows are recycled through convertView, and the list is held as passed.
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
import com.lanteria.app.moudel.VoteResultDetailsBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * Who voted for what: the voter's head picture and name, the option chosen and when.
 */
public class VoteResultAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<VoteResultDetailsBean.Data> mList;

    public VoteResultAdapter(Context context, List<VoteResultDetailsBean.Data> list) {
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
        // The position doubles as the id, so an id belongs to a row slot, not to a record, and
        // changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row skips inflation, and all four fields are overwritten below, so
            // nothing from the previous record stays.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vote_result_adapter, parent, false);
        }
        VoteResultDetailsBean.Data data = mList.get(position);
        GlideUtils.loadHead(mContext, data.getHeadimgurl(), (ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(data.getRealName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(data.getVoteName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.getPubDate());
        return convertView;
    }
}
