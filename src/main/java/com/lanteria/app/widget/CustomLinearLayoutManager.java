/*
 * A LinearLayoutManager with a flag that can turn off scrolling in either direction. While the
 * flag is cleared, both can-scroll checks return false.
 */
package com.lanteria.app.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off (for a list inside a scrolling page).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts as true, so the list scrolls normally until it is switched off.
     */
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Even while enabled, the base check still decides by orientation.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
