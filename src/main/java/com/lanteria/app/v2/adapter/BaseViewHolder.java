/*
 * A RecyclerView holder base that can inflate its own row and sends a tap on the whole row to a
 * per-item hook.
 */
package com.lanteria.app.v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder{

    private final String TAG = "BaseViewHolder";

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        // This runs after super() has set itemView, so subclasses can look up child views here.
        // The constructor that takes a View skips this call.
        onInitializeView();
    }

    public void onInitializeView(){

    }

    public void onItemViewClick(final T data){

    }

    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setData(final T data) {
        // The listener is replaced on every bind, so a recycled row reports the item it shows now
        // and not one bound earlier.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(data);
            }
        });
    }
}
