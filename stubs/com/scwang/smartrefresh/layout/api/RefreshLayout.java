// Stand-in for SmartRefreshLayout's RefreshLayout: the layout as header and footer creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** The first colour is the header's and footer's background, the second their accent. */
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);
}
