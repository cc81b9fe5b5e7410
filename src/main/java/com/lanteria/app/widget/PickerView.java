/*
 * Draws a vertical wheel of strings and scrolls it by touch. mCurrentSelected is the item at the
 * centre, and mMoveLen is the pixel offset of the whole wheel from rest. onDraw lays out items
 * around the centre from these two values, and onTouchEvent changes them, stepping the selection
 * each time the offset passes half an item spacing. Text sizes come from the view height.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the selected text (at first the first item) sits large in the middle, its
 * neighbours smaller and fainter above and below. Dragging scrolls the wheel; on release it
 * settles on the nearest item and tells the listener. The wheel loops round unless looping is
 * switched off.
 */
public class PickerView extends View {

    /**
     * Text sizes as fractions of the view height; a 320 px view gets 40 and 20 px, the same values
     * used before the first size change.
     */
    private static final float MAX_TEXT_SIZE_RATIO = 1f / 8f;
    private static final float MIN_TEXT_SIZE_RATIO = 1f / 16f;

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize = 40;
    private float mMinTextSize = 20;
    private float mLastDownY;
    /**
     * Positive when the wheel is dragged down. A drag keeps it within about half a spacing, and
     * release sets it back to 0.
     */
    private float mMoveLen;
    private boolean mLoop = true;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // The old index may not exist in the new list, so the selection and offset start over.
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range values are ignored and the selection stays, including the -1 that
        // setSelected(String) passes for text not in the list.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    /** Allows or stops scrolling round from the last item to the first. */
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    /** The selected text, or "" when there is no data. */
    public String getText() {
        return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaxTextSize = h * MAX_TEXT_SIZE_RATIO;
        mMinTextSize = h * MIN_TEXT_SIZE_RATIO;
    }

    /**
     * Distance between neighbouring items, e.g. 20 × 2.8 = 56 px for a 320 px view.
     */
    private float spacing() {
        return mMinTextSize * 2.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        int count = mDataList.size();
        // Items drawn on each side of the centre, e.g. 160 / 56 gives 2, plus 1 is 3, so seven
        // rows are drawn.
        int visible = Math.max(1, (int) (getHeight() / 2 / spacing()) + 1);
        for (int i = -visible; i <= visible; i++) {
            int index = mCurrentSelected + i;
            if (mLoop) {
                // The double modulo keeps the index non-negative: with 5 items, -1 becomes 4.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float offset = i * spacing() + mMoveLen;
            // The scale falls linearly from 1 at the centre to 0 at half the height away and
            // drives size and alpha, so alpha runs from 120 at the edges to 255 at the centre.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (getHeight() / 2f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (120 + 135 * scale));
            float y = getHeight() / 2f + offset;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of top plus bottom centres the glyphs on y instead of putting the
            // baseline there.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.bottom + fm.top) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            // With no data, the default handling gets the touch.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                if (getParent() != null) {
                    // Stops parent views from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float step = spacing();
                // A downward drag brings earlier items to the centre, e.g. an offset of 40 with
                // spacing 56 becomes selection − 1 with offset −16.
                while (mMoveLen > step / 2 && canMove(-1)) {
                    mCurrentSelected = move(-1);
                    mMoveLen -= step;
                }
                while (mMoveLen < -step / 2 && canMove(1)) {
                    mCurrentSelected = move(1);
                    mMoveLen += step;
                }
                // At an end of a non-looping list, an offset pointing past that end is dropped, so
                // the wheel cannot be pulled beyond the first or last item.
                if (!canMove(-1) && mMoveLen > 0 || !canMove(1) && mMoveLen < 0) {
                    mMoveLen = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the centred item. The listener hears the text on every up or
                // cancel, even when the selection did not change.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(getText());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canMove(int direction) {
        if (mLoop) {
            return true;
        }
        int next = mCurrentSelected + direction;
        return next >= 0 && next < mDataList.size();
    }

    private int move(int direction) {
        int count = mDataList.size();
        // Wraps the same way as onDraw; the callers check canMove first, so with looping off the
        // wrap never happens.
        return ((mCurrentSelected + direction) % count + count) % count;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
