// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX RecyclerView): drags a RecyclerView's item under the finger after startDrag or a long press, asking its Callback to move it over the items it passes, and swipes items away.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    static final int DIRECTION_FLAG_COUNT = 8;

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0f);
            viewHolder.itemView.setTranslationY(0f);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        final boolean allows(RecyclerView rv, RecyclerView.ViewHolder holder, int actionState) {
            return ((getMovementFlags(rv, holder) >> (actionState * DIRECTION_FLAG_COUNT)) & 0xff) != 0;
        }
    }

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mSelected;
    private int mActionState = ACTION_STATE_IDLE;
    private float mDownX, mDownY, mDx, mDy;
    private long mDownTime;
    private View mDownChild;
    private final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDownTime = e.getEventTime();
                    mDownChild = rv.findChildViewUnder(e.getX(), e.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mSelected == null && mDownChild != null) startByGesture(rv, e);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSelected != null) select(null, ACTION_STATE_IDLE);
                    mDownChild = null;
                    break;
                default:
                    break;
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mSelected == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mDx = e.getX() - mDownX;
                    mDy = e.getY() - mDownY;
                    // The canvas passed here is null, and the decoration has no onDraw, so an
                    // onChildDraw override that draws on it would fail; AndroidX calls onChildDraw
                    // from onDraw with the real canvas.
                    mCallback.onChildDraw(null, rv, mSelected, mDx, mDy, mActionState, true);
                    if (mActionState == ACTION_STATE_DRAG) moveIfNecessary(e);
                    break;
                case MotionEvent.ACTION_UP:
                    // Only horizontal distance decides a swipe here: the release speed, vertical
                    // swipes and the per-direction flags are not checked, and onSwiped only ever
                    // gets LEFT or RIGHT; AndroidX also accepts a fast fling, swipes in any
                    // allowed direction and animates the item away before calling onSwiped.
                    if (mActionState == ACTION_STATE_SWIPE && Math.abs(mDx) > rv.getWidth() * mCallback.getSwipeThreshold(mSelected)) {
                        RecyclerView.ViewHolder swiped = mSelected;
                        select(null, ACTION_STATE_IDLE);
                        mCallback.onSwiped(swiped, mDx > 0 ? RIGHT : LEFT);
                        break;
                    }
                    select(null, ACTION_STATE_IDLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    select(null, ACTION_STATE_IDLE);
                    break;
                default:
                    break;
            }
        }

        // This stub ignores the request; AndroidX ends any drag or swipe in progress when a child
        // asks the RecyclerView not to intercept.
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) return;
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mOnItemTouchListener);
            mRecyclerView.removeOnChildAttachStateChangeListener(this);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mOnItemTouchListener);
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || viewHolder.itemView.getParent() != mRecyclerView || !mCallback.allows(mRecyclerView, viewHolder, ACTION_STATE_DRAG)) return;
        select(viewHolder, ACTION_STATE_DRAG);
    }

    public void startSwipe(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || viewHolder.itemView.getParent() != mRecyclerView || !mCallback.allows(mRecyclerView, viewHolder, ACTION_STATE_SWIPE)) return;
        select(viewHolder, ACTION_STATE_SWIPE);
    }

    private void startByGesture(RecyclerView rv, MotionEvent e) {
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(mDownChild);
        if (holder == null) return;
        // The long press is only noticed on a later ACTION_MOVE, so a finger held still never
        // starts a drag here; AndroidX starts the drag as soon as its gesture detector reports the
        // long press.
        boolean longPress = e.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout();
        if (longPress && mCallback.isLongPressDragEnabled() && mCallback.allows(rv, holder, ACTION_STATE_DRAG)) {
            select(holder, ACTION_STATE_DRAG);
        } else if (mCallback.isItemViewSwipeEnabled() && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)
                && mCallback.allows(rv, holder, ACTION_STATE_SWIPE)) {
            select(holder, ACTION_STATE_SWIPE);
        }
    }

    private void select(RecyclerView.ViewHolder selected, int actionState) {
        if (mSelected != null) {
            RecyclerView.ViewHolder previous = mSelected;
            mSelected = null;
            mCallback.clearView(mRecyclerView, previous);
        }
        mSelected = selected;
        mActionState = actionState;
        mDx = mDy = 0;
        mCallback.onSelectedChanged(selected, actionState);
    }

    private void moveIfNecessary(MotionEvent e) {
        View over = null;
        for (int i = mRecyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = mRecyclerView.getChildAt(i);
            if (child != mSelected.itemView && e.getX() >= child.getLeft() && e.getX() <= child.getRight() && e.getY() >= child.getTop() && e.getY() <= child.getBottom()) {
                over = child;
                break;
            }
        }
        if (over == null) return;
        RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(over);
        if (target == null || !mCallback.canDropOver(mRecyclerView, mSelected, target)) return;
        int fromPos = mSelected.getAdapterPosition(), toPos = target.getAdapterPosition();
        if (mCallback.onMove(mRecyclerView, mSelected, target)) {
            mCallback.onMoved(mRecyclerView, mSelected, fromPos, target, toPos, (int) e.getX(), (int) e.getY());
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mSelected != null && mSelected.itemView == view) select(null, ACTION_STATE_IDLE);
    }
}
