/*
 * Makes the pager's height follow one registered page. Callers register each page's view with
 * setObjectForPosition, then call resetHeight(position), which stores the position and requests a
 * layout. onMeasure then measures that view with unbounded height and gives the pager exactly that
 * height.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose height follows the page shown: each page registers its view with
 * setObjectForPosition, and resetHeight(position) sizes the pager to that view.
 */
public class MyViewPager extends ViewPager {

    /**
     * Maps positions to views and is filled by callers. A position that was never registered
     * leaves the pager measured the normal way, and registering a position again replaces the
     * earlier view.
     */
    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int mCurrentPosition;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    public void resetHeight(int position) {
        mCurrentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrentPosition);
        if (child != null) {
            // UNSPECIFIED lets the page report its full content height instead of being squeezed
            // to the pager's current height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            ViewGroup.LayoutParams params = getLayoutParams();
            // The layout params are updated to match, except for a height of 0, so an unmeasured
            // page does not overwrite them.
            if (params != null && height > 0 && params.height != height) {
                params.height = height;
            }
            // The EXACTLY spec is applied whenever a view is registered for the position,
            // including when its measured height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
