// Stand-in for SmartRefreshLayout's RefreshFooter: the view shown below the content while more loads.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Called when loading ends; returns how long, in ms, the footer stays before it hides. */
    default int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }
}
