// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator: makes the footer of each layout that has none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
