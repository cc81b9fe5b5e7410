/*
 * A CoordinatorLayout that takes over a gesture only once it turns clearly vertical, leaving other
 * drags to its children. Down and pointer-down events record which pointer is tracked and where it
 * started, then go to the superclass. Each move measures how far that pointer has travelled, and
 * the superclass is asked to intercept only when that travel is mostly vertical and larger than
 * the system touch slop.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MotionEventCompat;

public class BetterCoordinatorLayout extends CoordinatorLayout {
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

	
    public BetterCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	 public BetterCoordinatorLayout(Context context) {
		  	this(context, null);
		}

	 public BetterCoordinatorLayout(Context context, AttributeSet attrs) {
		  	this(context, attrs, 0);
		}
	 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int action = MotionEventCompat.getActionMasked(e);

		int actionIndex = MotionEventCompat.getActionIndex(e);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 拿到Touch事件最开始的ID
			mScrollPointerId = e.getPointerId(0);
			// 拿到Tounch事件初始化时候的坐标
			mInitialTouchX = (int) (e.getX() + 0.5f);
			mInitialTouchY = (int) (e.getY() + 0.5f);
			return super.onInterceptTouchEvent(e);

		case MotionEventCompat.ACTION_POINTER_DOWN:
			// A newly pressed finger takes over tracking, and its position becomes the new origin
			// for distance checks.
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
			// 用当前的坐标减去原始坐标，得到移动距离
			int dx = x - mInitialTouchX;
			int dy = y - mInitialTouchY;
			// 只有Y轴移动距离超过阈值且不小于X轴移动距离时才拦截

			boolean canScrollVertical = Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx);

			// With a slop of 8, dx 5 and dy 9 pass and the superclass decides; dx 10 and dy 9
			// fail, so false is returned.
			if (canScrollVertical && super.onInterceptTouchEvent(e)) {
                    return true;
                }
		}
			break;

		default:
			return super.onInterceptTouchEvent(e);
		}

		return false;
	
	}
}
