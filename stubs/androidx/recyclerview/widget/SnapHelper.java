// Stand-in for androidx.recyclerview.widget.SnapHelper (AndroidX RecyclerView): after a fling or a drag, scrolls a RecyclerView so that one item rests in its snap place.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class SnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView mRecyclerView;
    private boolean mScrolled;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) mScrolled = true;
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) return;
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            if (recyclerView.getOnFlingListener() != null) throw new IllegalStateException("An instance of OnFlingListener already set.");
            recyclerView.addOnScrollListener(mScrollListener);
            // Unlike AndroidX, which also snaps the current view right after attaching, this stub
            // snaps only once a later scroll settles.
            recyclerView.setOnFlingListener(this);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null || mRecyclerView.getAdapter() == null) return false;
        // Unlike AndroidX, there is no minimum fling velocity check, and the stub uses a plain
        // LinearSmoothScroller instead of the helper's own snapping scroller.
        int target = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target == RecyclerView.NO_POSITION) return false;
        LinearSmoothScroller scroller = new LinearSmoothScroller(mRecyclerView.getContext());
        scroller.setTargetPosition(target);
        layoutManager.startSmoothScroll(scroller);
        return true;
    }

    void snapToTargetExistingView() {
        if (mRecyclerView == null || mRecyclerView.getLayoutManager() == null) return;
        View snapView = findSnapView(mRecyclerView.getLayoutManager());
        if (snapView == null) return;
        int[] distance = calculateDistanceToFinalSnap(mRecyclerView.getLayoutManager(), snapView);
        if (distance[0] != 0 || distance[1] != 0) mRecyclerView.smoothScrollBy(distance[0], distance[1]);
    }

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    /** The child whose centre is nearest the list's centre; the distance to put it there. */
    static View centerView(RecyclerView.LayoutManager lm) {
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int d = Math.abs(centerDistance(lm, child)[lm.canScrollHorizontally() ? 0 : 1]);
            if (d < best) {
                best = d;
                closest = child;
            }
        }
        return closest;
    }

    static int[] centerDistance(RecyclerView.LayoutManager lm, View child) {
        int[] out = new int[2];
        if (lm.canScrollHorizontally()) out[0] = (child.getLeft() + child.getRight()) / 2 - lm.getWidth() / 2;
        if (lm.canScrollVertically()) out[1] = (child.getTop() + child.getBottom()) / 2 - lm.getHeight() / 2;
        return out;
    }
}
