/*
 * Decides during interception whether a drag belongs to this vertical scroller or to a child.
 * ACTION_DOWN records the start point, and each ACTION_MOVE compares the distance travelled since
 * then on both axes. Every scroll change is also passed to an optional ScrollViewListener set
 * through setScrollViewListener.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that leaves mostly horizontal drags to its children (banners, pagers) and
 * reports every scroll change to a ScrollViewListener.
 */
public class JudgeNestedScrollView extends NestedScrollView {

    /**
     * Distance in pixels a finger must move before it counts as a drag, taken from the platform
     * configuration for this context.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private ScrollViewListener mScrollViewListener;

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is stored only on down, so each move is measured from the start
                // of the current gesture and not from the previous move.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Returning false leaves the gesture with the child, for example dx 30 px and dy
                // 10 px with a slop of 24 px. A later move that is mostly vertical falls through
                // to super, which can still take the drag over.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; without one the view still scrolls, and the change is simply
        // not reported.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(JudgeNestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
