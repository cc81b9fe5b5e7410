// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator: makes the header of each layout that has none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
