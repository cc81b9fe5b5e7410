package com.lanteria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanteria.app.R;
import com.lanteria.app.moudel.ZXDate;

import java.util.List;

/**
 * Homepage cards on the review screen: as HomepageAdapter, with the "under review" mark
 * tv_auditing shown while the article's Bit_state is "False".
 */
public class HomepageAdapterForAudit extends HomepageAdapter {

    public HomepageAdapterForAudit(Context context, int layoutId, List<ZXDate.DataBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.tv_auditing).setVisibility(
                "False".equals(mList.get(position).getBit_state()) ? View.VISIBLE : View.GONE);
        return view;
    }
}
