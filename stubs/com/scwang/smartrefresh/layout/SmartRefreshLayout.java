// Stand-in for SmartRefreshLayout: a vertical layout of header, content and footer. Pulling the content down
// from its top refreshes, pulling it up from its end loads more (when enabled); the header or footer shows
// until finishRefresh or finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableLoadMore;
    private boolean refreshing;
    private boolean loading;
    private int[] primaryColorIds;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
        if (header == null && headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null && footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Header and footer are hidden with GONE until needed, unlike the library, which keeps
        // them off-screen and slides them in as the content is pulled.
        show(header == null ? null : header.getView(), false);
        show(footer == null ? null : footer.getView(), false);
        applyColors();
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        this.primaryColorIds = primaryColorIds;
        applyColors();
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    /** Starts refreshing as if the content had been pulled down. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        post(this::startRefresh);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            int delay = header == null ? 0 : header.onFinish(this, true);
            postDelayed(() -> show(header == null ? null : header.getView(), false), delay);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            int delay = footer == null ? 0 : footer.onFinish(this, true);
            postDelayed(() -> show(footer == null ? null : footer.getView(), false), delay);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = event.getY() - downY;
            dragging = (dy > touchSlop && !canScroll(-1)) || (dy < -touchSlop && enableLoadMore && !canScroll(1));
        }
        return dragging;
    }

    /**
     * Nothing moves with the finger; only the pull distance at release counts, against a fixed 60
     * dp, unlike the library, which drags the content along.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading) {
            float dy = event.getY() - downY;
            if (dy > triggerDistance && !canScroll(-1)) {
                startRefresh();
            } else if (dy < -triggerDistance && enableLoadMore && !canScroll(1)) {
                // Loading more starts only from an upward pull, unlike the library, which by
                // default also starts it once the content is scrolled to its end.
                loading = true;
                show(footer == null ? null : footer.getView(), true);
                if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        show(header == null ? null : header.getView(), true);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private static void show(View view, boolean shown) {
        if (view != null) view.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Only the first color is used, as the background of header and footer, unlike the library,
     * which hands all the colors to the header and footer to use.
     */
    private void applyColors() {
        if (primaryColorIds == null || primaryColorIds.length == 0) {
            return;
        }
        int background = getContext().getColor(primaryColorIds[0]);
        for (Object part : new Object[]{header, footer}) {
            if (part instanceof RefreshHeader) ((RefreshHeader) part).getView().setBackgroundColor(background);
            if (part instanceof RefreshFooter) ((RefreshFooter) part).getView().setBackgroundColor(background);
        }
    }
}
