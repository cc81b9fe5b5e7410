/*
 * Replaces the scroller that the AppBarLayout behavior's base class uses for flings with its own
 * OverScroller, so a running fling can be stopped when a new nested pre-scroll arrives. The swap
 * happens only in the attribute constructor; with the no-argument constructor mScroller stays null
 * and the abort step is skipped. Fling-driven nested scrolls are also stopped once the bar's
 * offset is 0.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

@SuppressWarnings("unused")
public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller mScroller;

    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    private void getParentScroller(Context context) {
        if (mScroller != null) return;
        mScroller = new OverScroller(context);
        try {
            // The class two levels up from this one holds the private mScroller field; if the
            // lookup or the assignment throws, the exception is ignored and only this class keeps
            // the new scroller.
            Class c = getClass().getSuperclass().getSuperclass();
            Field f = c.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        //处理快速滚动的Bug。
        if (mScroller != null && mScroller.computeScrollOffset()) {
            //处于滚动状态。
            mScroller.abortAnimation();
        }
        // TYPE_NON_TOUCH marks a fling-driven scroll; at offset 0 the target's nested scroll is
        // stopped before the superclass handles it.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //是非用户操作引发的，进行特殊处理。
            //列表顶部，先关闭后续滚动。
            if (this.getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }



    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        int action = ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }


}
