// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (AndroidX SwipeRefreshLayout): a FrameLayout around one scrolling child; pulling down past a distance while the child is at its top starts a refresh and calls the listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public static final int LARGE = 0;
    public static final int DEFAULT = 1;
    private static final float DRAG_RATE = .5f;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
    }

    private OnRefreshListener mListener;
    private OnChildScrollUpCallback mChildScrollUpCallback;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialDownY;
    private final int mTouchSlop;
    private int mTotalDragDistance;
    private int[] mColors = new int[0];

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTotalDragDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        mChildScrollUpCallback = callback;
    }

    /** Shows or hides the refreshing state; this does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setColorSchemeColors(int... colors) {
        mColors = colors;
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) colors[i] = getContext().getColor(colorResIds[i]);
        setColorSchemeColors(colors);
    }

    /**
     * This setter and the next three ignore their arguments in this stub, while AndroidX changes
     * the spinner's background color, its start and end offsets and its size.
     */
    public void setProgressBackgroundColorSchemeColor(int color) {
    }

    public void setProgressBackgroundColorSchemeResource(int colorRes) {
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
    }

    public void setSize(int size) {
    }

    public void setDistanceToTriggerSync(int distance) {
        mTotalDragDistance = distance;
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public boolean canChildScrollUp() {
        View target = target();
        if (mChildScrollUpCallback != null) return mChildScrollUpCallback.canChildScrollUp(this, target);
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) mBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) mBeingDragged = true;
                return true;
            case MotionEvent.ACTION_UP:
                // AndroidX moves a spinner with the drag and calls the listener after its
                // animation; this stub draws nothing and calls it at once, with the drag counted
                // at half rate, so at density 2 the 128 px trigger needs over 256 px of travel.
                if (mBeingDragged && (ev.getY() - mInitialDownY) * DRAG_RATE > mTotalDragDistance) {
                    mRefreshing = true;
                    if (mListener != null) mListener.onRefresh();
                }
                mBeingDragged = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                return false;
            default:
                return true;
        }
    }
}
