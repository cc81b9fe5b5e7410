// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): binds one row per adapter item through its ViewHolders, lays the rows out as its LayoutManager says, rebinds on notify calls, scrolls and calls its decorations and listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int TOUCH_SLOP_DEFAULT = 0;
    public static final int TOUCH_SLOP_PAGING = 1;

    /** Up to this many items every item has a bound row; past it only a window of rows from the scroll position. */
    private static final int MAX_ROWS = 1000;
    private static final int WINDOW_ROWS = 10;
    private static final int POOL_SIZE = 5;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mInterceptingOnItemTouchListener;
    private final ArrayList<OnChildAttachStateChangeListener> mChildAttachListeners = new ArrayList<>();
    private OnFlingListener mOnFlingListener;
    /** Holders of the positions mFirstPosition, mFirstPosition + 1, ...; null where a row is still to be made. */
    private final ArrayList<ViewHolder> mRows = new ArrayList<>();
    private final Map<Integer, ArrayList<ViewHolder>> mPool = new HashMap<>();
    private int mFirstPosition;
    private boolean mUpdatePending;
    private int mPendingScrollPosition = NO_POSITION;
    private int mPendingScrollOffset;
    private int mScrollOffset;
    private int mContentExtent;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mInLayout;
    private boolean mHasFixedSize;
    private int mTouchSlop;
    private float mInitialTouchX, mInitialTouchY, mLastTouchX, mLastTouchY;
    private long mDownTime;
    private final Rect mTempRect = new Rect();
    final State mState = new State();
    final Recycler mRecycler = new Recycler();
    private final Runnable mUpdateRunnable = () -> {
        if (mUpdatePending) {
            applyUpdates();
            requestLayout();
        }
    };
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            assertNotInLayout();
            for (ViewHolder h : mRows) {
                if (h != null) h.mNeedsFullBind = true;
            }
            scheduleUpdate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            assertNotInLayout();
            for (ViewHolder h : mRows) {
                if (h == null || h.mPosition < positionStart || h.mPosition >= positionStart + itemCount) continue;
                if (payload == null) h.mNeedsFullBind = true;
                else if (!h.mNeedsFullBind) h.mPayloads.add(payload);
            }
            scheduleUpdate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            assertNotInLayout();
            int index = positionStart - mFirstPosition;
            if (index < 0) {
                mFirstPosition += itemCount;
            } else if (index <= mRows.size()) {
                mRows.addAll(index, Collections.nCopies(itemCount, (ViewHolder) null));
            }
            renumber();
            scheduleUpdate();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            assertNotInLayout();
            for (int i = mRows.size() - 1; i >= 0; i--) {
                int pos = mFirstPosition + i;
                if (pos >= positionStart && pos < positionStart + itemCount) recycle(mRows.remove(i));
            }
            mFirstPosition -= Math.max(0, Math.min(positionStart + itemCount, mFirstPosition) - positionStart);
            renumber();
            scheduleUpdate();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            assertNotInLayout();
            int from = fromPosition - mFirstPosition, to = toPosition - mFirstPosition;
            if (from >= 0 && from < mRows.size() && to >= 0 && to < mRows.size()) {
                mRows.add(to, mRows.remove(from));
            } else {
                onChanged();
            }
            renumber();
            scheduleUpdate();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setNestedScrollingEnabled(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- adapter, layout manager and listeners ----

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeAllRows();
        mPool.clear();
        mAdapter = adapter;
        mFirstPosition = 0;
        mScrollOffset = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        scheduleUpdate();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) return;
        stopScroll();
        if (mLayout != null) {
            if (isAttachedToWindow()) mLayout.onDetachedFromWindow(this, mRecycler);
            mLayout.mRecyclerView = null;
        }
        removeAllRows();
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView: " + layout.mRecyclerView);
            }
            layout.mRecyclerView = this;
            if (isAttachedToWindow()) layout.onAttachedToWindow(this);
        }
        scheduleUpdate();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Only stored in this stub and never read; AndroidX uses it while attached to apply
        // item-range updates without requesting a new layout.
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        // This stub adds or removes a decoration at any time; AndroidX throws
        // IllegalStateException when one is added or removed during a layout or scroll.
        if (index < 0) mItemDecorations.add(decor);
        else mItemDecorations.add(index, decor);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return mItemDecorations.get(index);
    }

    public void invalidateItemDecorations() {
        requestLayout();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.remove(listener);
        if (mInterceptingOnItemTouchListener == listener) mInterceptingOnItemTouchListener = null;
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mChildAttachListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mChildAttachListeners.remove(listener);
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    public OnFlingListener getOnFlingListener() {
        return mOnFlingListener;
    }

    public void setScrollingTouchSlop(int slopConstant) {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = slopConstant == TOUCH_SLOP_PAGING ? vc.getScaledPagingTouchSlop() : vc.getScaledTouchSlop();
    }

    public boolean isComputingLayout() {
        return mInLayout;
    }

    // ---- holders and positions ----

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams && ((LayoutParams) lp).mViewHolder != null) return ((LayoutParams) lp).mViewHolder;
        for (ViewHolder h : mRows) {
            if (h != null && h.itemView == child) return h;
        }
        if (child.getParent() != this && child.getParent() != null) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = child != null ? getChildViewHolder(child) : null;
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = child != null ? getChildViewHolder(child) : null;
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public long getChildItemId(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getItemId() : NO_ID;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // This stub still finds holders after notifyDataSetChanged; AndroidX returns null here
        // from then until the next layout.
        for (ViewHolder h : mRows) {
            if (h != null && h.mPosition == position && h.itemView.getParent() == this) return h;
        }
        return null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        // Layout and adapter positions are one number in this stub; AndroidX matches layout
        // positions here, which can differ from adapter positions while updates are pending.
        return findViewHolderForAdapterPosition(position);
    }

    public View findContainingItemView(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View itemView = findContainingItemView(view);
        return itemView == null ? null : getChildViewHolder(itemView);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX(), ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    // ---- binding ----

    private void renumber() {
        for (int i = 0; i < mRows.size(); i++) {
            ViewHolder h = mRows.get(i);
            if (h != null) h.mPosition = mFirstPosition + i;
        }
    }

    private void assertNotInLayout() {
        if (mInLayout) throw new IllegalStateException("Cannot call this method while RecyclerView is computing a layout or scrolling " + this);
    }

    private void scheduleUpdate() {
        mUpdatePending = true;
        removeCallbacks(mUpdateRunnable);
        post(mUpdateRunnable);
        requestLayout();
    }

    private void recycle(ViewHolder holder) {
        if (holder == null) return;
        detachRow(holder);
        holder.mPosition = NO_POSITION;
        if (mAdapter != null) mAdapter.onViewRecycled(holder);
        holder.mPayloads.clear();
        holder.mNeedsFullBind = true;
        ArrayList<ViewHolder> pool = mPool.computeIfAbsent(holder.mItemViewType, k -> new ArrayList<>());
        if (holder.mIsRecyclable && pool.size() < POOL_SIZE) pool.add(holder);
    }

    private void detachRow(ViewHolder holder) {
        if (holder.itemView.getParent() != this) return;
        removeViewInLayout(holder.itemView);
        if (mAdapter != null) mAdapter.onViewDetachedFromWindow(holder);
        for (OnChildAttachStateChangeListener l : new ArrayList<>(mChildAttachListeners)) l.onChildViewDetachedFromWindow(holder.itemView);
    }

    private void removeAllRows() {
        for (ViewHolder h : mRows) recycle(h);
        mRows.clear();
    }

    ViewHolder obtainHolder(int position) {
        int type = mAdapter.getItemViewType(position);
        ArrayList<ViewHolder> pool = mPool.get(type);
        ViewHolder holder = pool != null && !pool.isEmpty() ? pool.remove(pool.size() - 1) : mAdapter.createViewHolder(this, type);
        holder.mOwnerRecyclerView = this;
        return holder;
    }

    /** Makes, binds and rebinds the rows that the adapter's items and its notify calls ask for, and puts their views in order. */
    void applyUpdates() {
        mUpdatePending = false;
        removeCallbacks(mUpdateRunnable);
        boolean wasInLayout = mInLayout;
        mInLayout = true;
        try {
            bindRows();
        } finally {
            mInLayout = wasInLayout;
        }
    }

    private void bindRows() {
        if (mAdapter == null || mLayout == null) {
            removeAllRows();
            return;
        }
        int count = mAdapter.getItemCount();
        mState.mItemCount = count;
        int first = 0;
        if (count > MAX_ROWS) {
            first = mPendingScrollPosition != NO_POSITION ? mPendingScrollPosition : mFirstPosition;
            first = Math.max(0, Math.min(first, count - WINDOW_ROWS));
        }
        if (first > mFirstPosition && first < mFirstPosition + mRows.size()) {
            for (int i = first - mFirstPosition; i > 0; i--) recycle(mRows.remove(0));
        } else if (first < mFirstPosition && first + WINDOW_ROWS > mFirstPosition) {
            mRows.addAll(0, Collections.nCopies(mFirstPosition - first, (ViewHolder) null));
        } else if (first != mFirstPosition) {
            removeAllRows();
        }
        mFirstPosition = first;
        // AndroidX binds only the rows that fit the viewport plus a small margin, at any item
        // count, so onBindViewHolder runs far less often there than in this stub.
        int size = Math.max(0, Math.min(count - mFirstPosition, count > MAX_ROWS ? WINDOW_ROWS : count));
        while (mRows.size() > size) recycle(mRows.remove(mRows.size() - 1));
        while (mRows.size() < size) mRows.add(null);
        for (int i = 0; i < size; i++) {
            int position = mFirstPosition + i;
            ViewHolder holder = mRows.get(i);
            if (holder != null && holder.mNeedsFullBind && holder.mItemViewType != mAdapter.getItemViewType(position)) {
                recycle(holder);
                holder = null;
            }
            if (holder == null) {
                holder = obtainHolder(position);
                holder.mNeedsFullBind = true;
                mRows.set(i, holder);
            }
            if (holder.mNeedsFullBind || !holder.mPayloads.isEmpty()) {
                if (holder.mNeedsFullBind) holder.mPayloads.clear();
                mAdapter.bindViewHolder(holder, position);
            }
        }
        for (int i = 0; i < size; i++) {
            ViewHolder holder = mRows.get(i);
            View view = holder.itemView;
            if (getChildAt(i) == view) continue;
            if (view.getParent() == this) {
                removeViewInLayout(view);
                addViewInLayout(view, i, view.getLayoutParams(), true);
                continue;
            }
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LayoutParams rlp = lp == null ? (LayoutParams) generateDefaultLayoutParams()
                    : checkLayoutParams(lp) ? (LayoutParams) lp : (LayoutParams) generateLayoutParams(lp);
            rlp.mViewHolder = holder;
            addViewInLayout(view, i, rlp, true);
            mAdapter.onViewAttachedToWindow(holder);
            for (OnChildAttachStateChangeListener l : new ArrayList<>(mChildAttachListeners)) l.onChildViewAttachedToWindow(view);
        }
        while (getChildCount() > size) removeViewInLayout(getChildAt(getChildCount() - 1));
    }

    // ---- measuring and layout ----

    private boolean vertical() {
        return mLayout == null || mLayout.orientation() == VERTICAL;
    }

    private int viewport() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    void getDecorInsets(View child, Rect out) {
        out.setEmpty();
        Rect r = mTempRect;
        for (ItemDecoration decor : mItemDecorations) {
            r.setEmpty();
            decor.getItemOffsets(r, child, this, mState);
            out.left += r.left;
            out.top += r.top;
            out.right += r.right;
            out.bottom += r.bottom;
        }
    }

    private static int childSpec(int parentSize, int parentMode, int childDimension, boolean canScroll) {
        if (childDimension >= 0) return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        if (canScroll) {
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(parentSize, parentMode);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(Math.max(0, parentSize), MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(Math.max(0, parentSize), parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
    }

    /**
     * Measures the rows and, when layout is set, places them: in lines of spanCount spans (linear and grid) or in the
     * shortest lane (staggered). Returns the extent of the content along the scrolling axis, padding included, and puts
     * the largest cross-axis extent in crossOut[0].
     */
    int layoutRows(int crossSize, int crossMode, int mainSize, int mainMode, boolean layout, int[] crossOut) {
        boolean vertical = vertical();
        int spanCount = Math.max(1, mLayout.spanCount());
        boolean staggered = mLayout instanceof StaggeredGridLayoutManager;
        int padStart = vertical ? getPaddingTop() : getPaddingLeft();
        int padEnd = vertical ? getPaddingBottom() : getPaddingRight();
        int crossPadStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossPad = crossPadStart + (vertical ? getPaddingRight() : getPaddingBottom());
        int avail = Math.max(0, crossSize - crossPad);
        int[] lanes = new int[spanCount];
        int lineStart = 0, lineExtent = 0, spanUsed = 0, maxCross = 0;
        Rect insets = new Rect();
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ViewHolder holder = getChildViewHolder(child);
            int position = holder != null ? holder.mPosition : i;
            boolean fullSpan = staggered && child.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                    && ((StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams()).isFullSpan();
            int span = fullSpan ? spanCount : staggered ? 1 : Math.max(1, Math.min(spanCount, mLayout.spanSize(position)));
            int lane = 0;
            if (fullSpan) {
                int top = 0;
                for (int l : lanes) top = Math.max(top, l);
                java.util.Arrays.fill(lanes, top);
            } else if (staggered) {
                for (int l = 1; l < spanCount; l++) if (lanes[l] < lanes[lane]) lane = l;
            } else {
                if (spanUsed + span > spanCount) {
                    lineStart += lineExtent;
                    lineExtent = 0;
                    spanUsed = 0;
                }
                lane = spanUsed;
                spanUsed += span;
            }
            getDecorInsets(child, insets);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cellStart = avail * lane / spanCount;
            int cellSize = avail * (lane + span) / spanCount - cellStart;
            int mainMargins = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int crossMargins = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int crossSpec = childSpec(cellSize - crossMargins, spanCount == 1 ? (crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY) : MeasureSpec.EXACTLY,
                    vertical ? lp.width : lp.height, false);
            int mainSpec = childSpec(Math.max(0, mainSize - padStart - padEnd - mainMargins), mainMode, vertical ? lp.height : lp.width, true);
            if (vertical) child.measure(crossSpec, mainSpec);
            else child.measure(mainSpec, crossSpec);
            int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            maxCross = Math.max(maxCross, spanCount == 1 ? childCross : avail);
            int start = staggered ? lanes[lane] : lineStart;
            if (layout) {
                int mainPos = padStart + start - mScrollOffset + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
                int crossPos = crossPadStart + cellStart + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
                if (vertical) child.layout(crossPos, mainPos, crossPos + child.getMeasuredWidth(), mainPos + child.getMeasuredHeight());
                else child.layout(mainPos, crossPos, mainPos + child.getMeasuredWidth(), crossPos + child.getMeasuredHeight());
            }
            if (fullSpan) java.util.Arrays.fill(lanes, start + childMain);
            else if (staggered) lanes[lane] += childMain;
            else lineExtent = Math.max(lineExtent, childMain);
        }
        int content = lineStart + lineExtent;
        for (int lane : lanes) content = Math.max(content, lane);
        crossOut[0] = maxCross + crossPad;
        return content + padStart + padEnd;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mUpdatePending) applyUpdates();
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec, mainSpec = vertical ? heightSpec : widthSpec;
        int[] cross = new int[1];
        int content = layoutRows(MeasureSpec.getSize(crossSpec), MeasureSpec.getMode(crossSpec), MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec), false, cross);
        int main = resolve(content, mainSpec);
        int crossSize = resolve(cross[0], crossSpec);
        if (vertical) setMeasuredDimension(crossSize, main);
        else setMeasuredDimension(main, crossSize);
    }

    private static int resolve(int content, int spec) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, content);
            default:
                return content;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mUpdatePending) applyUpdates();
        int firstBefore = childPosition(0), lastBefore = childPosition(getChildCount() - 1);
        mInLayout = true;
        try {
            if (mLayout != null) mLayout.onLayoutChildren(mRecycler, mState);
        } finally {
            mInLayout = false;
        }
        if (mPendingScrollPosition != NO_POSITION) {
            int target = mPendingScrollPosition;
            mPendingScrollPosition = NO_POSITION;
            View view = mLayout != null ? mLayout.findViewByPosition(target) : null;
            if (view != null) {
                int start = (vertical() ? view.getTop() - getPaddingTop() : view.getLeft() - getPaddingLeft()) + mScrollOffset - mPendingScrollOffset;
                offsetContentTo(start);
            }
            dispatchOnScrolled(0, 0);
        } else if (firstBefore != childPosition(0) || lastBefore != childPosition(getChildCount() - 1)) {
            dispatchOnScrolled(0, 0);
        }
    }

    /** Lays the rows out; the default work of LayoutManager.onLayoutChildren. */
    void layoutChildren() {
        if (mLayout == null) return;
        boolean vertical = vertical();
        int crossSize = vertical ? getWidth() : getHeight();
        int mainSize = vertical ? getHeight() : getWidth();
        int[] cross = new int[1];
        mContentExtent = layoutRows(crossSize, MeasureSpec.EXACTLY, mainSize, MeasureSpec.EXACTLY, true, cross);
        int max = Math.max(0, mContentExtent - (vertical ? getHeight() : getWidth()));
        if (mScrollOffset > max) offsetContentTo(max);
    }

    private int childPosition(int index) {
        if (index < 0 || index >= getChildCount()) return NO_POSITION;
        return getChildLayoutPosition(getChildAt(index));
    }

    /** Moves the rows so that the content is scrolled by offset pixels along the layout axis; returns the change made. */
    private int offsetContentTo(int offset) {
        int max = Math.max(0, mContentExtent - (vertical() ? getHeight() : getWidth()));
        offset = Math.max(0, Math.min(offset, max));
        int delta = offset - mScrollOffset;
        if (delta == 0) return 0;
        mScrollOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical()) getChildAt(i).offsetTopAndBottom(-delta);
            else getChildAt(i).offsetLeftAndRight(-delta);
        }
        invalidate();
        return delta;
    }

    // ---- drawing ----

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) decor.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decor : mItemDecorations) decor.onDrawOver(c, this, mState);
    }

    // ---- scrolling ----

    public int getScrollState() {
        return mScrollState;
    }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        if (mLayout != null) mLayout.onScrollStateChanged(state);
        onScrollStateChanged(state);
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(this, state);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        if (mScrollListener != null) mScrollListener.onScrolled(this, dx, dy);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    public void scrollToPosition(int position) {
        stopScroll();
        mPendingScrollPosition = position;
        mPendingScrollOffset = 0;
        if (mAdapter != null && mAdapter.getItemCount() > MAX_ROWS) scheduleUpdate();
        requestLayout();
    }

    void scrollToPositionWithOffset(int position, int offset) {
        scrollToPosition(position);
        mPendingScrollOffset = offset;
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout == null) return;
        mLayout.smoothScrollToPosition(this, mState, position);
    }

    /** Runs a smooth scroll to the target position at once: settling, the move, then idle. */
    void runSmoothScroll(int position) {
        setScrollState(SCROLL_STATE_SETTLING);
        if (mAdapter != null && mAdapter.getItemCount() > MAX_ROWS) {
            mPendingScrollPosition = position;
            applyUpdates();
            mPendingScrollPosition = NO_POSITION;
            dispatchOnScrolled(0, 0);
            requestLayout();
        } else {
            View view = mLayout.findViewByPosition(position);
            if (view != null) {
                int start = (vertical() ? view.getTop() - getPaddingTop() : view.getLeft() - getPaddingLeft()) + mScrollOffset;
                int max = Math.max(0, mContentExtent - (vertical() ? getHeight() : getWidth()));
                int delta = Math.min(start, max) - mScrollOffset;
                if (vertical()) scrollBy(0, delta);
                else scrollBy(delta, 0);
            } else {
                mPendingScrollPosition = position;
                requestLayout();
            }
        }
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public void scrollTo(int x, int y) {
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    private boolean scrollByInternal(int x, int y) {
        if (mLayout == null) return false;
        if (mUpdatePending) applyUpdates();
        int consumedX = 0, consumedY = 0;
        if (vertical() && mLayout.canScrollVertically()) consumedY = offsetContentTo(mScrollOffset + y);
        if (!vertical() && mLayout.canScrollHorizontally()) consumedX = offsetContentTo(mScrollOffset + x);
        if (consumedX != 0 || consumedY != 0) dispatchOnScrolled(consumedX, consumedY);
        return consumedX != 0 || consumedY != 0;
    }

    public void smoothScrollBy(int dx, int dy) {
        // The whole distance is moved at once between the settling and idle states; AndroidX
        // animates the move over several frames.
        if (dx == 0 && dy == 0) return;
        setScrollState(SCROLL_STATE_SETTLING);
        scrollByInternal(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public boolean fling(int velocityX, int velocityY) {
        // Without a fling listener nothing moves and false is returned in this stub; AndroidX also
        // drops velocities under the minimum fling velocity and otherwise flings the list itself
        // over frames.
        return mOnFlingListener != null && mOnFlingListener.onFling(velocityX, velocityY);
    }

    public void stopScroll() {
        if (mScrollState == SCROLL_STATE_SETTLING) setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return vertical() ? mScrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return vertical() ? getHeight() : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return vertical() ? Math.max(mContentExtent, getHeight()) : 0;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return vertical() ? 0 : mScrollOffset;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return vertical() ? 0 : getWidth();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return vertical() ? 0 : Math.max(mContentExtent, getWidth());
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) mInterceptingOnItemTouchListener = null;
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mInterceptingOnItemTouchListener = listener;
                return true;
            }
        }
        if (mLayout == null) return false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown(e);
                if (mScrollState == SCROLL_STATE_SETTLING) setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) {
                    mLastTouchX = e.getRawX();
                    mLastTouchY = e.getRawY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                if (mScrollState == SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    private void touchDown(MotionEvent e) {
        mInitialTouchX = mLastTouchX = e.getRawX();
        mInitialTouchY = mLastTouchY = e.getRawY();
        mDownTime = e.getEventTime();
        int axes = (mLayout.canScrollHorizontally() ? SCROLL_AXIS_HORIZONTAL : 0) | (mLayout.canScrollVertically() ? SCROLL_AXIS_VERTICAL : 0);
        startNestedScroll(axes);
    }

    private boolean pastSlop(MotionEvent e) {
        float dx = Math.abs(e.getRawX() - mInitialTouchX), dy = Math.abs(e.getRawY() - mInitialTouchY);
        return (mLayout.canScrollHorizontally() && dx > mTouchSlop) || (mLayout.canScrollVertically() && dy > mTouchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (mInterceptingOnItemTouchListener != null) {
            mInterceptingOnItemTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mInterceptingOnItemTouchListener = null;
            return true;
        }
        // The item touch listeners see the rest of a gesture that no child took, as they saw its start.
        if (action != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
                if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                    mInterceptingOnItemTouchListener = listener;
                    return true;
                }
            }
        }
        if (mLayout == null) return false;
        boolean canH = mLayout.canScrollHorizontally(), canV = mLayout.canScrollVertically();
        if (!canH && !canV) return false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) {
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int dx = canH ? (int) (mLastTouchX - e.getRawX()) : 0, dy = canV ? (int) (mLastTouchY - e.getRawY()) : 0;
                    int[] parentConsumed = new int[2];
                    if (dispatchNestedPreScroll(dx, dy, parentConsumed, null)) {
                        dx -= parentConsumed[0];
                        dy -= parentConsumed[1];
                    }
                    int before = mScrollOffset;
                    scrollByInternal(dx, dy);
                    int consumedX = canH ? mScrollOffset - before : 0, consumedY = canV ? mScrollOffset - before : 0;
                    dispatchNestedScroll(consumedX, consumedY, dx - consumedX, dy - consumedY, null);
                }
                mLastTouchX = e.getRawX();
                mLastTouchY = e.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    // This stub averages the velocity over the whole drag from touch-down;
                    // AndroidX reads it from a VelocityTracker and caps it at the maximum fling
                    // velocity.
                    long time = Math.max(1, e.getEventTime() - mDownTime);
                    int vx = canH ? (int) ((mInitialTouchX - e.getRawX()) * 1000 / time) : 0;
                    int vy = canV ? (int) ((mInitialTouchY - e.getRawY()) * 1000 / time) : 0;
                    int min = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                    if ((Math.abs(vx) > min || Math.abs(vy) > min) && !dispatchNestedPreFling(vx, vy)) {
                        dispatchNestedFling(vx, vy, true);
                        if (fling(vx, vy)) return true;
                    }
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                if (mScrollState == SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    // ---- window and layout params ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLayout != null) mLayout.onAttachedToWindow(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
        if (mLayout != null) mLayout.onDetachedFromWindow(this, mRecycler);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams() : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return mLayout != null ? mLayout.generateLayoutParams(getContext(), attrs) : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout != null ? mLayout.generateLayoutParams(p) : p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    // ---- nested types ----

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder != null ? mViewHolder.getLayoutPosition() : NO_POSITION;
        }

        public int getViewAdapterPosition() {
            return mViewHolder != null ? mViewHolder.getAdapterPosition() : NO_POSITION;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        boolean mNeedsFullBind = true;
        boolean mIsRecyclable = true;
        final List<Object> mPayloads = new ArrayList<>();
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /**
         * All five position getters return the same stored position in this stub, set when bound
         * and renumbered at once on each notify call; AndroidX works adapter positions out through
         * pending updates and returns NO_POSITION for a removed item or after
         * notifyDataSetChanged.
         */
        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return mPosition;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            // This stub keeps a plain flag; AndroidX counts the calls, so two calls with false
            // need two calls with true before the holder is recyclable again.
            mIsRecyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return mIsRecyclable;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + " id=" + mItemId + "}";
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (hasObservers()) throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            if (mHasStableIds) holder.mItemId = getItemId(position);
            List<Object> payloads = holder.mNeedsFullBind ? Collections.emptyList() : new ArrayList<>(holder.mPayloads);
            holder.mNeedsFullBind = false;
            holder.mPayloads.clear();
            onBindViewHolder(holder, position, payloads);
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) throw new IllegalStateException("Observer " + observer + " is already registered.");
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(mObservers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }

        /**
         * Fixed at false in this stub, as are the next two, since it runs no pre-layout pass;
         * AndroidX returns true from these during predictive item animations and structural
         * changes.
         */
        public boolean isPreLayout() {
            return false;
        }

        public boolean willRunPredictiveAnimations() {
            return false;
        }

        public boolean didStructureChange() {
            return false;
        }
    }

    public final class Recycler {
        /** The view of the row bound to position, made and bound when it has none. */
        public View getViewForPosition(int position) {
            // This stub does not range-check position; AndroidX throws IndexOutOfBoundsException
            // for a position outside the state's item count.
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder == null) {
                holder = obtainHolder(position);
                holder.mNeedsFullBind = true;
                mAdapter.bindViewHolder(holder, position);
            }
            return holder.itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        private boolean mAutoMeasure = true;
        private boolean mSmoothScrolling;

        int orientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
        }

        /**
         * This stub's default lays out every row itself; the AndroidX base method lays out nothing
         * and logs an error, so each real layout manager overrides it.
         */
        public void onLayoutChildren(Recycler recycler, State state) {
            if (mRecyclerView != null) mRecyclerView.layoutChildren();
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }

        public void onScrollStateChanged(int state) {
        }

        public void setAutoMeasureEnabled(boolean enabled) {
            // The flag is stored but never read in this stub, which always measures the rows
            // itself; AndroidX hands measuring to the layout manager's own onMeasure when
            // auto-measure is off.
            mAutoMeasure = enabled;
        }

        public boolean isAutoMeasureEnabled() {
            return mAutoMeasure;
        }

        public void scrollToPosition(int position) {
            // This stub's default scrolls the list; the AndroidX base method does not scroll and
            // leaves that to subclasses.
            if (mRecyclerView != null) mRecyclerView.scrollToPosition(position);
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mRecyclerView == null) return;
            // Runs the scroll at once and reads only the target position, so isRunning is true
            // just for this call; AndroidX animates it over frames using the scroller's speed and
            // snap preferences.
            smoothScroller.mRunning = true;
            mSmoothScrolling = true;
            try {
                mRecyclerView.runSmoothScroll(smoothScroller.getTargetPosition());
            } finally {
                mSmoothScrolling = false;
                smoothScroller.mRunning = false;
            }
        }

        public boolean isSmoothScrolling() {
            return mSmoothScrolling;
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public View findViewByPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (getPosition(child) == position) return child;
            }
            return null;
        }

        public int getWidth() {
            return mRecyclerView != null ? mRecyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return mRecyclerView != null ? mRecyclerView.getHeight() : 0;
        }

        public int getPaddingTop() {
            return mRecyclerView != null ? mRecyclerView.getPaddingTop() : 0;
        }

        public int getPaddingBottom() {
            return mRecyclerView != null ? mRecyclerView.getPaddingBottom() : 0;
        }

        public int getPaddingLeft() {
            return mRecyclerView != null ? mRecyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingRight() {
            return mRecyclerView != null ? mRecyclerView.getPaddingRight() : 0;
        }

        private Rect insets(View child) {
            Rect insets = new Rect();
            if (mRecyclerView != null) mRecyclerView.getDecorInsets(child, insets);
            return insets;
        }

        public int getDecoratedTop(View child) {
            return child.getTop() - insets(child).top;
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom() + insets(child).bottom;
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - insets(child).left;
        }

        public int getDecoratedRight(View child) {
            return child.getRight() + insets(child).right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = insets(child);
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = insets(child);
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        /** Position of the first (or last) child that shows in the list at all (or wholly), or NO_POSITION. */
        int findVisible(boolean first, boolean completely) {
            RecyclerView rv = mRecyclerView;
            if (rv == null) return NO_POSITION;
            boolean vertical = orientation() == VERTICAL;
            int end = vertical ? rv.getHeight() : rv.getWidth();
            int n = getChildCount();
            for (int k = 0; k < n; k++) {
                View child = getChildAt(first ? k : n - 1 - k);
                int s = vertical ? child.getTop() : child.getLeft();
                int e = vertical ? child.getBottom() : child.getRight();
                boolean shows = end == 0 || (completely ? s >= 0 && e <= end : e > 0 && s < end);
                if (shows) return getPosition(child);
            }
            return NO_POSITION;
        }
    }

    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;
        boolean mRunning;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }

        public boolean isRunning() {
            return mRunning;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            onDraw(c, parent);
        }

        @Deprecated
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            onDrawOver(c, parent);
        }

        @Deprecated
        public void onDrawOver(Canvas c, RecyclerView parent) {
        }

        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        /**
         * This stub never calls it; AndroidX passes each requestDisallowInterceptTouchEvent call
         * on the list to every item touch listener.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class SimpleOnItemTouchListener implements OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }
}
