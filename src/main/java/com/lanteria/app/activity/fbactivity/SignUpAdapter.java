package com.lanteria.app.activity.fbactivity;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import java.util.List;

/**
 * Binds SignUpBean.DataBean rows to SignUpHolder views.
 */
public class SignUpAdapter extends RecyclerAdapter<SignUpBean.DataBean> {
    private List<SignUpBean> list;
    Context context;

    public SignUpAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public SignUpAdapter(Context _context, List<SignUpBean.DataBean> list) {
        super(_context, list);
        this.context = _context;
    }

    @Override
    public BaseViewHolder<SignUpBean.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The holder needs the Context for image loading, time formatting and starting dial and
        // SMS intents. Both constructors store the context.
        SignUpHolder signUpHolder = new SignUpHolder(parent, viewType);
        signUpHolder.setContext(context);
        return signUpHolder;
    }
}
