// Stand-in for android.support.v7.widget.GridLayoutManager (old Android support library): the AndroidX GridLayoutManager stand-in under its old name.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
