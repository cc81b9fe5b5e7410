/*
 * A posted runnable raises the progress every 50 ms while mRunning is set, and onDraw fills that
 * share of the width from the left. startProgress starts that loop, and finishProgress and
 * detaching from the window stop it.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin loading line over a web page. startProgress() creeps it towards 90% while the page loads,
 * setProgress(int) moves it to the page's reported progress, finishProgress() fills it.
 */
public class WebViewProgressBar extends View {

    private static final int MAX = 100;
    private static final int CREEP_LIMIT = 90;
    private static final long STEP_MS = 50;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private boolean mRunning;

    private final Runnable mCreep = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mProgress < CREEP_LIMIT) {
                // Each step adds a tenth of the distance left to 90, and at least 1: from 0 the
                // value goes to 9, 17, 24 and so on, then moves in single steps near the end and
                // stops exactly at 90. A value set above 90 is never lowered.
                mProgress += Math.max(1, (CREEP_LIMIT - mProgress) / 10);
                invalidate();
            }
            // Keeps rescheduling even at the limit, until mRunning is cleared.
            postDelayed(this, STEP_MS);
        }
    };

    public WebViewProgressBar(Context context) {
        super(context);
        init();
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void startProgress() {
        mProgress = 0;
        mRunning = true;
        setVisibility(VISIBLE);
        // Drops any pending step, so a repeated start does not run two loops at once.
        removeCallbacks(mCreep);
        post(mCreep);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void finishProgress() {
        mRunning = false;
        removeCallbacks(mCreep);
        mProgress = MAX;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 3 dp height, which resolveSize gives up only when the parent's spec requires a
        // different height.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mCreep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a bar 1080 px wide at progress 45 fills 486 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / (float) MAX, getHeight(), mPaint);
    }
}
