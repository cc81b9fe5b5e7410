/*
 * Adapter for a blocked-users list. It builds each row as a MyBlackListHolder and gives it the
 * adapter's Context, which the holder needs for image loading, preferences and requests.
 */
package com.lanteria.app.v2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.RecyclerAdapter;

import com.lanteria.app.v2.holder.MyBlackListHolder;
import com.lanteria.app.v2.moudel.MyBlackListInfo;

import java.util.List;

/**
 * 黑名单中的适配器
 */
public class MyBlackListAdapter extends RecyclerAdapter<MyBlackListInfo.DataBean> {

    private Context contexto;

    public MyBlackListAdapter(Context _context) {
        super(_context);
        contexto=_context;
    }

    public MyBlackListAdapter(Context _context, List<MyBlackListInfo.DataBean> _datas) {
        super(_context, _datas);
        contexto=_context;
    }

    @Override
    public cn.lemon.view.adapter.BaseViewHolder<MyBlackListInfo.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed where a layout id is expected, but the holder ignores it and inflates
        // its own row layout.
        MyBlackListHolder holder=new MyBlackListHolder(parent,viewType);
        holder.setContext(contexto);
        return holder;
    }
}
