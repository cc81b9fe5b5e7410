/*
 * Shows every adapter row side by side and scrolls them sideways with a gesture detector. Layout
 * builds one child per row, measures each, and places them from the left padding, shifted by the
 * current scroll offset. Dragging moves the existing children in place and clamps the offset
 * between zero and the content width minus the view width. Any data change or new adapter resets
 * the offset to zero and rebuilds all rows on the next layout.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right: every adapter row is placed one after another and the strip
 * scrolls sideways with the finger. A tap on a row calls the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * How far the strip has moved to the left, in pixels. It is zero at the start and never
     * negative.
     */
    private int mScrollX;
    /**
     * Total width of all rows plus both paddings, recorded by the last layout and used to limit
     * scrolling.
     */
    private int mContentWidth;
    /**
     * When set, the next layout throws away every child and asks the adapter for all rows again.
     */
    private boolean mDataChanged = true;
    private final GestureDetector mGesture;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Answering true on down makes the detector keep following the gesture, so scrolls
                // and taps are reported.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The platform gives distanceX as the previous minus the current x, so dragging
                // the finger left gives a positive value and moves the strip forward.
                scrollStrip((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index is passed as the adapter position. Every row is added in
                        // adapter order, so the two match.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes stop resetting this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    private void scrollStrip(int dx) {
        // When the content is narrower than the view, max is 0 and the strip cannot move.
        int max = Math.max(0, mContentWidth - getWidth());
        int next = Math.max(0, Math.min(max, mScrollX + dx));
        if (next != mScrollX) {
            // Children shift by the opposite of the change in offset. For example, with an offset
            // of 0, dx of 30 and max of 200, the offset becomes 30 and every child moves 30 pixels
            // left.
            int delta = mScrollX - next;
            mScrollX = next;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(delta);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height, the height is taken from the first row measured with no limits,
        // plus the vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View first = mAdapter.getView(0, null, this);
            if (first.getLayoutParams() == null) {
                first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Rows are also rebuilt if the adapter's count no longer matches the children, even when
        // no change was reported.
        if (mDataChanged || getChildCount() != mAdapter.getCount()) {
            mDataChanged = false;
            removeAllViewsInLayout();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Rows without params default to wrap-content width and full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        // Starting at the left padding minus the offset keeps the scroll position after a
        // relayout.
        int x = getPaddingLeft() - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each row is measured with an unlimited width and a height no taller than the inner
            // height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Adding the offset back removes the scroll shift. With padding 10 on each side, offset 50
        // and three rows 100 wide, x ends at 260, giving 320 = 10 + 300 + 10.
        mContentWidth = x + mScrollX + getPaddingRight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the gesture detector before normal dispatch. The call reports the
        // event as consumed if either of them used it.
        boolean handled = mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) | handled;
    }
}
