/*
 * Fills each row of a ListView from one AuditComBean.Data entry. It reuses the row view the list
 * hands back and inflates item_audit_com_adapter only when there is none.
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
import com.lanteria.app.moudel.AuditComBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * Comments waiting for review: the commenter's head and name, the comment, the article it was
 * written under and its date; "under review" shows while Bit_state is "False". Taps and long
 * presses are handled by the list.
 */
public class AuditComAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Only a reference to the caller's list is kept, so changes the owner makes show after
     * notifyDataSetChanged.
     */
    private final List<AuditComBean.Data> mList;

    public AuditComAdapter(Context context, List<AuditComBean.Data> list) {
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
        // The position doubles as the id, so ids follow the row's place in the list and not the
        // comment itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null only when the list has no row to recycle. Every view below is set
        // again on each bind, so nothing from an earlier entry stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_audit_com_adapter, parent, false);
        }
        AuditComBean.Data data = mList.get(position);
        GlideUtils.loadHead(mContext, data.getHeadimgurl(), (ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(data.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(data.getContent());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(data.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.getPubDate());
        // The mark is set both ways because a recycled row may keep the previous entry's
        // visibility. The match is exact and case-sensitive, so "false" or null hides it.
        convertView.findViewById(R.id.tv_auditing).setVisibility(
                "False".equals(data.getBit_state()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
