// Stand-in for RefreshRecyclerView's RecyclerAdapter (cn.lemon.view): binds each item to the holder that
// onCreateBaseViewHolder makes, passes taps on a row to its holder, and ends the list with a "no more" line
// once showNoMore is called.
package cn.lemon.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private static final int NO_MORE_VIEW = 0x00000222;

    protected final Context mContext;
    protected final List<T> mData;
    private boolean noMore;

    public RecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NO_MORE_VIEW) {
            TextView line = new TextView(parent.getContext());
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            line.setPadding(0, padding, 0, padding);
            line.setGravity(Gravity.CENTER);
            line.setText("没有更多了");
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<T>(line);
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, int position) {
        if (position >= mData.size()) {
            return;
        }
        final T item = mData.get(position);
        holder.setData(item);
        holder.itemView.setOnClickListener(v -> holder.onItemViewClick(item));
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 0 : NO_MORE_VIEW;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (noMore ? 1 : 0);
    }

    /** Ends the list with a line saying there is no more. */
    public void showNoMore() {
        if (!noMore) {
            noMore = true;
            notifyItemInserted(mData.size());
        }
    }
}
