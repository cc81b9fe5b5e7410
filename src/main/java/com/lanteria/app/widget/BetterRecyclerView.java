/*
 * A RecyclerView that intercepts a touch only once the finger has moved past the touch slop along
 * an axis its layout manager can scroll. Down and pointer-down events record the tracked pointer
 * and its start point, and then go to the superclass. Each move checks that pointer's travel
 * against mTouchSlop, which setScrollingTouchSlop keeps in line with the slop RecyclerView itself
 * uses. A move that passes the check is intercepted only if the superclass also agrees.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BetterRecyclerView extends RecyclerView {
	/**
	 * 无效触摸点 
	 */
	private static final int INVALID_POINTER = -1;

	/**
	 * 初始化Touch事件的坐标 
	 */
	private int mInitialTouchX, mInitialTouchY;

	/**
	 * 当前滚动的触摸点
	 */
	private int mScrollPointerId = INVALID_POINTER;
	
	/**
	 * ViewConfiguration（系统中常用的视图、尺寸和距离常量）提供控制距离、速度、时间等到常量。
	 */
	private int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

	
    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	 public BetterRecyclerView(Context context) {
		  	this(context, null);
		}

	 public BetterRecyclerView(Context context, AttributeSet attrs) {
		  	this(context, attrs, 0);
		}


    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // The superclass is called first and sets its own slop; mTouchSlop is then set to match
        // it. Constants other than the default and paging ones leave mTouchSlop unchanged.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
            default:
				break;
        }
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {

		int action = MotionEventCompat.getActionMasked(e);

		int actionIndex = MotionEventCompat.getActionIndex(e);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 拿到Touch事件最开始的ID
			mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
			// 拿到Tounch事件初始化时候的坐标
			mInitialTouchX = (int) (e.getX() + 0.5f);
			mInitialTouchY = (int) (e.getY() + 0.5f);
			return super.onInterceptTouchEvent(e);

		case MotionEventCompat.ACTION_POINTER_DOWN:
			// A newly pressed finger becomes the tracked pointer, and its position becomes the new
			// origin.
			mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
			mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
			mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);

			return super.onInterceptTouchEvent(e);

		case MotionEvent.ACTION_MOVE: {
			final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
			// The tracked pointer is absent from this event, so the move is not intercepted.
			if (index < 0) {
				return false;
			}
			// x,y是当前Touch事件的坐标
			final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
			final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
			// While a drag is already under way, the decision is left entirely to the superclass.
			if (getScrollState() != SCROLL_STATE_DRAGGING) {
				// 用当前的坐标减去原始坐标，得到移动距离
				int dx = x - mInitialTouchX;
				int dy = y - mInitialTouchY;
				boolean startScroll = false;
				// 水平布局
				boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
				// 垂直布局
				boolean canScrollVertical = getLayoutManager().canScrollVertically();
				// When the layout scrolls on both axes, passing the slop on either axis is enough.
				// In a horizontal-only layout with a slop of 8, dx 10 and dy 20 fail because 10 <
				// 20, so the vertical swipe is left alone.
				if (canScrollHorizontal && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
					startScroll = true;
				}
				if (canScrollVertical && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
					startScroll = true;
				}
				if (startScroll && super.onInterceptTouchEvent(e)) {
                    return true;
                }
			} else {
				return super.onInterceptTouchEvent(e);
			}
		}
            break;

		default:
			return super.onInterceptTouchEvent(e);
		}
		return false;
	}
}
