// Stand-in for SmartRefreshLayout's RefreshHeader: the view shown above the content while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Called when refreshing ends; returns how long, in ms, the header stays before it hides. */
    default int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }
}
