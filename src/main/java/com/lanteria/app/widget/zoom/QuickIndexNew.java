/*
 * Draws a vertical column of 27 labels, A to Z and then #, in equal cells over the view's height,
 * and maps the finger's vertical position to one of those cells. While a finger is down, the bar
 * gets a translucent grey backing, the touched label turns red and bold, and the listener hears
 * each change of label. On lift or cancel, the choice is cleared, the bar is redrawn plainly and
 * onUp is called.
 */
package com.lanteria.app.widget.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter bar A–Z (and #) at the side of a list; the touched letter is reported each time it
 * changes, and onUp when the finger lifts. The bar gets a grey backing while it is touched.
 */
public class QuickIndexNew extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted label. -1 means none, so the first touch of a gesture always
     * differs from it and is reported.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;

    public QuickIndexNew(Context context) {
        this(context, null);
    }

    public QuickIndexNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slice of the height, with its baseline a quarter cell above the
        // cell's bottom. For example, with a height of 540 px each cell is 20 px, and label 0 is
        // drawn at y = 15.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - cellHeight / 4, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales y to a cell index. At y = 270 of 540 px, 270 / 540 * 27 = 13.5, which truncates
        // to 13, the label N. A finger dragged above or below the view gives an index outside
        // 0..26, which the range check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onUp();
                }
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Reporting only on a change keeps a finger resting on one letter from calling the
                // listener on every move event.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the gesture's later moves and its lift coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onUp();
    }
}
