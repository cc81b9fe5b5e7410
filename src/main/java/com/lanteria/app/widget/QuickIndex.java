/*
 * Divides its height into equal cells, one per entry of LETTERS, and draws each letter centred in
 * its cell, highlighting the one being touched. onTouchEvent maps the finger's y to a cell and
 * keeps it in mTouchIndex, which onDraw reads for the highlight. The listener hears a letter only
 * when the index changes, and hears onUp when the gesture ends.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter bar A–Z (and #) at the side of a list. Touching or dragging over it reports the letter
 * under the finger each time it changes, and onUp when the finger lifts.
 */
public class QuickIndex extends View {

    /**
     * The order sets both the drawing order from top to bottom and the touch mapping; each of the
     * 27 entries gets 1/27 of the height.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means that no letter is touched. It is reset on up or cancel, so the next touch reports
     * even the same letter again.
     */
    private int mTouchIndex = -1;
    private OnIndexChangedListener mListener;

    public QuickIndex(Context context) {
        this(context, null);
    }

    public QuickIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted with scaledDensity, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // Puts the baseline half of ascent plus descent below the cell's middle, which centres
            // the glyphs in the cell.
            float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The cell comes from the touch height, e.g. y 300 in a 540 px view gives 300/540
                // × 27 = 15, the letter P. A drag well above or below the view gives an
                // out-of-range index, which is ignored, and the last letter stays highlighted.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onIndexChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onUp();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the drag, including moves outside the bar, keeps
        // arriving here.
        return true;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String word);

        void onUp();
    }
}
