/*
 * Turns scroll changes into two edge events. Each vertical change is checked against the top and
 * against the height of the first child, and the registered ISmartScrollChangedListener hears
 * onScrolledToTop or onScrolledToBottom.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when the scroll reaches the top or the bottom.
 */
public class MyScrollview extends ScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes with an unchanged vertical position are ignored, and nothing is computed when no
        // listener is set.
        if (mSmartScrollChangedListener == null || t == oldt) {
            return;
        }
        // The top is tested first, so bottom is checked only while the position is above 0.
        if (t <= 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
