/*
 * Binds each GenderInfoBean to a row with its name and a check image. Which row looks chosen
 * depends only on the bean's flag, so the caller marks a choice by changing the flags and
 * refreshing the list.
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
import com.lanteria.app.moudel.GenderInfoBean;

import java.util.List;

/**
 * The gender choices (male, female, secret): each row shows its name, and a tick on the one
 * whose flag is set.
 */
public class GenderAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<GenderInfoBean> mList;
    /**
     * The caller chooses the layout, and it must contain tv_gender and img_gender_check.
     */
    private final int mLayoutId;

    public GenderAdapter(Context context, List<GenderInfoBean> list, int layoutId) {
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
        GenderInfoBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_gender)).setText(bean.getName());
        ImageView tick = convertView.findViewById(R.id.img_gender_check);
        // INVISIBLE, unlike GONE, keeps the tick's space, so names stay aligned whether or not
        // they are ticked. The tick is set both ways because rows are recycled.
        tick.setVisibility(bean.isFlag() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
