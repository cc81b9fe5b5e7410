// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager): shows the pages of its PagerAdapter side by side, keeps the current one and its neighbours, switches pages by setCurrentItem or a swipe and tells its listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private static final class ItemInfo {
        final Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> mAdapterChangeListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };
    private final Runnable mPopulateRunnable = this::populate;
    private PagerAdapter mAdapter;
    private OnPageChangeListener mOnPageChangeListener;
    private PageTransformer mPageTransformer;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mPageMargin;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mFirstLayout = true;
    private boolean mPopulating;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            scrollTo(0, 0);
        }
        PagerAdapter oldAdapter = mAdapter;
        mAdapter = adapter;
        mCurItem = 0;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            if (mFirstLayout) {
                requestLayout();
                removeCallbacks(mPopulateRunnable);
                post(mPopulateRunnable);
            } else {
                populate();
            }
        }
        for (OnAdapterChangeListener l : new ArrayList<>(mAdapterChangeListeners)) l.onAdapterChanged(this, oldAdapter, adapter);
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListeners.remove(listener);
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !mFirstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        if (!always && mCurItem == item && !mItems.isEmpty()) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean dispatchSelected = mCurItem != item;
        if (mFirstLayout) {
            mCurItem = item;
            if (dispatchSelected) dispatchOnPageSelected(item);
            requestLayout();
            return;
        }
        mCurItem = item;
        populate();
        int destX = item * pageStride();
        boolean moves = smoothScroll && destX != getScrollX();
        if (moves) setScrollState(SCROLL_STATE_SETTLING);
        if (dispatchSelected) dispatchOnPageSelected(item);
        // A smooth scroll is not animated here as in AndroidX: the page jumps straight to destX,
        // and listeners see SETTLING, then the page selection, one onPageScrolled call and IDLE,
        // all within this call.
        scrollTo(destX, 0);
        pageScrolled();
        if (moves || mScrollState != SCROLL_STATE_IDLE) setScrollState(SCROLL_STATE_IDLE);
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1) limit = 1;
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            if (!mFirstLayout) populate();
        }
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        mOnPageChangeListeners.clear();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // reverseDrawingOrder is ignored in this stub, while AndroidX uses it to set the order in
        // which children are drawn; only the transformer is kept and applied in pageScrolled.
        mPageTransformer = transformer;
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return mPageMargin;
    }

    private List<OnPageChangeListener> listeners() {
        List<OnPageChangeListener> all = new ArrayList<>(mOnPageChangeListeners);
        if (mOnPageChangeListener != null) all.add(mOnPageChangeListener);
        return all;
    }

    private void dispatchOnPageSelected(int position) {
        for (OnPageChangeListener l : listeners()) l.onPageSelected(position);
    }

    private void setScrollState(int state) {
        if (mScrollState == state) return;
        mScrollState = state;
        for (OnPageChangeListener l : listeners()) l.onPageScrollStateChanged(state);
    }

    private int pageStride() {
        return getWidth() - getPaddingLeft() - getPaddingRight() + mPageMargin;
    }

    private void pageScrolled() {
        int stride = pageStride();
        int position = stride > 0 ? getScrollX() / stride : mCurItem;
        int offsetPixels = stride > 0 ? getScrollX() - position * stride : 0;
        float offset = stride > 0 ? (float) offsetPixels / stride : 0f;
        for (OnPageChangeListener l : listeners()) l.onPageScrolled(position, offset, offsetPixels);
        if (mPageTransformer != null && stride > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mPageTransformer.transformPage(child, (float) (child.getLeft() - getPaddingLeft() - getScrollX()) / stride);
            }
        }
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        }
        return null;
    }

    /** Makes the pages from mCurItem - limit to mCurItem + limit, destroys the others and marks the current one primary. */
    void populate() {
        removeCallbacks(mPopulateRunnable);
        if (mAdapter == null || mPopulating) return;
        mPopulating = true;
        try {
            int count = mAdapter.getCount();
            mAdapter.startUpdate(this);
            int start = Math.max(0, mCurItem - mOffscreenPageLimit);
            int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            for (ItemInfo ii : new ArrayList<>(mItems)) {
                if (ii.position < start || ii.position > end) {
                    mItems.remove(ii);
                    mAdapter.destroyItem(this, ii.position, ii.object);
                }
            }
            ItemInfo current = null;
            for (int pos = start; pos <= end; pos++) {
                ItemInfo found = null;
                int index = 0;
                for (; index < mItems.size(); index++) {
                    ItemInfo ii = mItems.get(index);
                    if (ii.position == pos) found = ii;
                    if (ii.position >= pos) break;
                }
                if (found == null) {
                    found = new ItemInfo(mAdapter.instantiateItem(this, pos), pos);
                    mItems.add(index, found);
                }
                if (pos == mCurItem) current = found;
            }
            if (current != null) mAdapter.setPrimaryItem(this, mCurItem, current.object);
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        requestLayout();
    }

    void dataSetChanged() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        int newCurItem = mCurItem;
        boolean isUpdating = false;
        for (ItemInfo ii : new ArrayList<>(mItems)) {
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) continue;
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(ii);
                if (!isUpdating) {
                    mAdapter.startUpdate(this);
                    isUpdating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                if (mCurItem == ii.position) newCurItem = Math.max(0, Math.min(mCurItem, count - 1));
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) newCurItem = newPos;
                ii.position = newPos;
            }
        }
        if (isUpdating) mAdapter.finishUpdate(this);
        mItems.sort((a, b) -> a.position - b.position);
        newCurItem = Math.max(0, Math.min(newCurItem, count - 1));
        if (mFirstLayout) {
            mCurItem = newCurItem;
            requestLayout();
        } else if (newCurItem != mCurItem) {
            setCurrentItemInternal(newCurItem, false, true);
        } else {
            populate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Pages are always measured to the full padded size scaled by getPageWidth, and no decor
        // views are handled as AndroidX does; a 1080 px wide pager with no padding and a page
        // width of 0.5 measures that page at 540 px.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        if (mFirstLayout && mAdapter != null) {
            mFirstLayout = false;
            populate();
        }
        mFirstLayout = false;
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ItemInfo ii = mAdapter != null ? infoForChild(child) : null;
            int childWidth = ii != null ? (int) (width * mAdapter.getPageWidth(ii.position)) : width;
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int stride = pageStride();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ItemInfo ii = mAdapter != null ? infoForChild(child) : null;
            int left = getPaddingLeft() + (ii != null ? ii.position * stride : 0);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!mDragging && getScrollX() != mCurItem * stride) {
            scrollTo(mCurItem * stride, 0);
            pageScrolled();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // AndroidX first lets a child that can scroll horizontally take the gesture; this
                // stub starts the pager drag whenever horizontal travel passes the paging slop and
                // exceeds the vertical travel, so a sideways-scrolling child inside a page loses
                // such drags.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) startDrag(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mLastX = ev.getX();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) startDrag(ev);
                if (mDragging) {
                    int maxX = (mAdapter.getCount() - 1) * pageStride();
                    int x = (int) Math.max(0, Math.min(maxX, getScrollX() + mLastX - ev.getX()));
                    mLastX = ev.getX();
                    scrollTo(x, 0);
                    pageScrolled();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float moved = ev.getX() - mDownX;
                    // AndroidX chooses the page from fling velocity and how far the page has
                    // moved; this stub uses only total finger travel against a quarter page, e.g.
                    // a stride of 400 gives 100, so a drag of -150 px selects mCurItem + 1 and one
                    // of +80 px stays put.
                    int quarter = Math.max(1, pageStride() / 4);
                    int target = mCurItem + (moved < -quarter ? 1 : moved > quarter ? -1 : 0);
                    setScrollState(SCROLL_STATE_SETTLING);
                    setCurrentItemInternal(target, true, true);
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }
}
