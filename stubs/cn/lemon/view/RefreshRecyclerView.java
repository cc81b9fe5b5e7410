// Stand-in for RefreshRecyclerView (cn.lemon.view): a RecyclerView in a SwipeRefreshLayout; pulling it down runs
// the refresh action once one is added.
package cn.lemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

public class RefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private RecyclerAdapter<?> adapter;
    private Action refreshAction;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (refreshAction != null) refreshAction.onAction();
        });
    }

    public void setSwipeRefreshColors(int... colors) {
        swipeRefreshLayout.setColorSchemeColors(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void showNoMore() {
        adapter.showNoMore();
    }

    public void dismissSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /** Pulling down runs the action. */
    public void addRefreshAction(Action action) {
        refreshAction = action;
        swipeRefreshLayout.setEnabled(true);
    }
}
