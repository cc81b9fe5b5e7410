/*
 * Draws its image clipped to the largest circle that fits the view, centred in it. When the border
 * width is above zero, a stroked ring in the border colour is drawn over the picture's edge. The
 * two setters change the ring and redraw, and the circle and ring are worked out again on every
 * draw from the current size.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown as a circle (head pictures), with an optional ring of the border width and
 * colour around it.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw and reset before each use, so no new path is allocated per frame.
     */
    private final Path mClip = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero, the default, means no ring is drawn.
     */
    private int mBorderWidth;
    private int mBorderColor = Color.WHITE;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // STROKE makes drawCircle paint only a ring. CENTER_CROP fills the square around the
        // circle so no empty bands show inside it.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side. A 200 x 120 view gives radius 60, centred at (100,
        // 60).
        float radius = Math.min(cx, cy);
        mClip.reset();
        mClip.addCircle(cx, cy, radius, Path.Direction.CW);
        // save/restore scopes the clip to the image alone, so the ring is drawn without it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // The stroke is centred on its path, so pulling the path in by half the width keeps
            // the ring's outer edge on the clip circle. With radius 60 and width 4, the path is at
            // 58 and the ring covers 56 to 60.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
