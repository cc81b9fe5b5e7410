/*
 * Draws the image through a rounded-rectangle clip covering the whole view. The clip path is
 * rebuilt on every draw from the current size and mRadius.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (banner pictures).
 */
public class RoundImageView extends ImageView {

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radius in pixels; the default is 8 dp, e.g. 24 px at density 3, and setRadius takes
     * pixels directly.
     */
    private float mRadius;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilding the path on each draw picks up both setRadius calls and size changes.
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to the image drawing done by super.onDraw.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
