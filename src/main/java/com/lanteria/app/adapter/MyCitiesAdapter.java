/*
 * Fills ListView rows from MyCitiesBean.Data entries, reusing recycled rows. Head pictures are
 * loaded through GlideUtils.loadHead and the nickname is set as text; this adapter sets no click
 * listeners.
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
import com.lanteria.app.moudel.MyCitiesBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

/**
 * The members of the user's city: head picture and nickname. Row taps, handled by the list,
 * open the member's page.
 */
public class MyCitiesAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller chooses the layout, and it must hold iv_head_image and tv_name.
     */
    private final int mLayoutId;
    private final List<MyCitiesBean.Data> mList;

    public MyCitiesAdapter(Context context, int layoutId, List<MyCitiesBean.Data> list) {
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
        // The position is used as the id, so the list's click callback gets the row index, which
        // the caller maps back to an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        MyCitiesBean.Data data = mList.get(position);
        // The picture is loaded on each bind, so a recycled row does not keep the previous
        // member's head.
        GlideUtils.loadHead(mContext, data.getHeadimgurl(), (ImageView) convertView.findViewById(R.id.iv_head_image));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getNickName());
        return convertView;
    }
}
