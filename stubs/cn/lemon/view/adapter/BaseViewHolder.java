// Stand-in for RefreshRecyclerView's BaseViewHolder (cn.lemon.view): a row holder that finds its views once, in
// onInitializeView, takes its item in setData and hears taps on the row in onItemViewClick.
package cn.lemon.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        onInitializeView();
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void onInitializeView() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int resId) {
        return (V) itemView.findViewById(resId);
    }

    public void setData(T data) {
    }

    public void onItemViewClick(T data) {
    }
}
