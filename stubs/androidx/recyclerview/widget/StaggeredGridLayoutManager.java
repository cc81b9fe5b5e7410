// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX RecyclerView): lays a RecyclerView's rows out in spanCount lanes, each item going to the shortest lane.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean mFullSpan;

        public LayoutParams(android.content.Context c, android.util.AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            mFullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return mFullSpan;
        }
    }

    private int mSpanCount;
    private int mOrientation;
    private int mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mOrientation = orientation;
        setSpanCount(spanCount);
    }

    @Override
    int orientation() {
        return mOrientation;
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL
                ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(android.content.Context c, android.util.AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation.");
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setGapStrategy(int gapStrategy) {
        // The value is stored unchecked and no relayout is requested, whereas AndroidX throws
        // IllegalArgumentException for anything but the two GAP_HANDLING constants.
        mGapStrategy = gapStrategy;
    }

    public int getGapStrategy() {
        return mGapStrategy;
    }

    public void invalidateSpanAssignments() {
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /**
     * Unlike AndroidX, which throws IllegalArgumentException when into is shorter than the span
     * count and asks each span for its own item, this stub skips lanes past the array's end and
     * picks a child's lane from its cross-axis offset: with 3 spans over 300 px, a left edge at
     * 150 gives lane 150 * 3 / 300 = 1.
     */
    private int[] lanePositions(int[] into, boolean first, boolean completely) {
        if (into == null) into = new int[mSpanCount];
        java.util.Arrays.fill(into, RecyclerView.NO_POSITION);
        int end = mOrientation == VERTICAL ? getHeight() : getWidth();
        int n = getChildCount();
        for (int k = 0; k < n; k++) {
            View child = getChildAt(first ? k : n - 1 - k);
            int s = mOrientation == VERTICAL ? child.getTop() : child.getLeft();
            int e = mOrientation == VERTICAL ? child.getBottom() : child.getRight();
            if (end != 0 && !(completely ? s >= 0 && e <= end : e > 0 && s < end)) continue;
            int crossSize = mOrientation == VERTICAL ? getWidth() : getHeight();
            int crossPos = mOrientation == VERTICAL ? child.getLeft() : child.getTop();
            int lane = crossSize > 0 ? Math.min(mSpanCount - 1, crossPos * mSpanCount / crossSize) : 0;
            if (lane < into.length && into[lane] == RecyclerView.NO_POSITION) into[lane] = getPosition(child);
        }
        return into;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return lanePositions(into, true, false);
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return lanePositions(into, true, true);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return lanePositions(into, false, false);
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return lanePositions(into, false, true);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
