package com.lanteria.app.activity.video;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Full-screen video list that moves one video per swipe: while the pager snap is attached the
 * list settles on whole pages, as a ViewPager does.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper mPagerSnapHelper;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setmPagerSnapHelper(RecyclerView recyclerView) {
        if (mPagerSnapHelper == null) {
            mPagerSnapHelper = new PagerSnapHelper();
        }
        mPagerSnapHelper.attachToRecyclerView(recyclerView);
    }

    public void removemPagerSnapHelper() {
        if (mPagerSnapHelper != null) {
            mPagerSnapHelper.attachToRecyclerView(null);
        }
    }
}
