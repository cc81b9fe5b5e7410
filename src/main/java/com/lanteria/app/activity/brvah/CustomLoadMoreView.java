package com.lanteria.app.activity.brvah;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lanteria.app.R;

/**
 * Footer of the paged lists: a spinner while the next page loads, a tap-to-retry line when it
 * failed and a "no more" line at the end, in dark text for light lists.
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.custom_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
