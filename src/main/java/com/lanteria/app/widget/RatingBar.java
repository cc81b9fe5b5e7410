/*
 * Keeps a score mStar between 0 and 5 and paints five star shapes across the width. Each star is
 * drawn in the empty colour and then overdrawn in the fill colour, clipped to the score's share of
 * that star. Touch is handled only when a listener is set and the view is enabled; it turns the
 * finger's x into a whole score from 1 to 5 and reports it when the score changes.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star score. setStar shows a score (half stars drawn as half filled); once a
 * OnRatingChangeListener is set, tapping or dragging over the stars sets a whole-star score and
 * reports it.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStar;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public void setStar(float star) {
        // Clamped to 0..5, so setStar(7) shows five full stars and setStar(-1) none.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted size is 16 dp stars with half-star gaps, e.g. at density 2: 5 × 32 + 4 × 16 = 224
        // px wide and 32 px high, which resolveSize then fits to the parent's limits.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + size / 2 * (STAR_COUNT - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    private float starSize() {
        // The side is limited by the height and by the width divided by 7, the room that five
        // stars plus four half-star gaps need; 224 px wide gives 32.
        return Math.min(getHeight(), getWidth() / (STAR_COUNT * 1.5f - 0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Spreads the leftover width evenly, so the last star ends at the right edge.
        float gap = STAR_COUNT > 1 ? (getWidth() - size * STAR_COUNT) / (STAR_COUNT - 1) : 0;
        float top = (getHeight() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + gap);
            buildStar(left, top, size);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            // Share of star i to fill: a score of 3.5 gives 1 for stars 0–2, 0.5 for star 3 and 0
            // for star 4.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box gives a partly filled star without
                // needing a second shape.
                canvas.clipRect(left, top, left + size * fill, top + size);
                mPaint.setColor(FILL_COLOR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // Ten points, 36° apart, alternate between the outer radius and an inner one at 40 % of
        // it, starting straight up at -90°.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnRatingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The width is split into five equal bands, and x is clamped to the view. ceil counts
            // any touch inside a band as that band's star, e.g. x 100 in a 224 px view gives
            // ceil(100 / 44.8) = 3.
            float step = getWidth() / (float) STAR_COUNT;
            int star = (int) Math.ceil(Math.max(0, Math.min(getWidth(), event.getX())) / step);
            // x of 0 would give 0, so the lowest score a touch can set is 1.
            star = Math.max(1, Math.min(STAR_COUNT, star));
            // Reported only on change, so a drag inside one band reports once.
            if (star != mStar) {
                setStar(star);
                mOnRatingChangeListener.onRatingChange(star);
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
