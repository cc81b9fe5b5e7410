/*
 * A LinearLayoutManager whose smooth scrolls travel at a fixed, slowed speed.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 慢速滚动recyclerview
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel. densityDpi pixels make an inch, so every inch
                // takes 150 ms; at 480 dpi, 1000 px takes about 312 ms.
                return 150f / displayMetrics.densityDpi;
            }
        };
        // The scroller needs its target before startSmoothScroll hands it to the RecyclerView.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
