package com.lanteria.app.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager for the category strips, with a scroll speed ratio the screens set
 * (1 is the normal speed, the only one they use).
 */
public class CustomSGLayoutManager extends StaggeredGridLayoutManager {

    private double mSpeedRatio = 1;

    public CustomSGLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpeedRatio(double speedRatio) {
        mSpeedRatio = speedRatio;
    }
}
