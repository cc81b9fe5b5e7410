// Stand-in for BaseRecyclerViewAdapterHelper's SimpleLoadMoreView: a footer row of one centred line of text,
// built in code, for loading, failure (tap to retry) and the end.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleLoadMoreView extends LoadMoreView {

    private final int loadingViewId = View.generateViewId();
    private final int loadFailViewId = View.generateViewId();
    private final int loadEndViewId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(40 * context.getResources().getDisplayMetrics().density)));
        row.addView(line(context, loadingViewId, "正在加载中..."));
        row.addView(line(context, loadFailViewId, "加载失败，请点我重试"));
        row.addView(line(context, loadEndViewId, "没有更多数据"));
        return row;
    }

    private static TextView line(Context context, int id, String text) {
        TextView line = new TextView(context);
        line.setId(id);
        line.setText(text);
        line.setGravity(Gravity.CENTER);
        line.setVisibility(View.GONE);
        line.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return line;
    }

    /**
     * Returns 0, unlike the library's SimpleLoadMoreView, which returns its footer layout
     * resource; this stub builds the row in code in createView instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingViewId;
    }

    @Override
    protected int getLoadFailViewId() {
        return loadFailViewId;
    }

    @Override
    protected int getLoadEndViewId() {
        return loadEndViewId;
    }
}
