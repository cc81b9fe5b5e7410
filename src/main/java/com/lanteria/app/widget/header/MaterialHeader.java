/*
 * Each onDraw paints, in order, the optional wave, a white disc and a 270-degree blue arc in the
 * middle. All three use one shared Paint whose style and colour are reset before each shape. While
 * the view is shown, every frame turns the arc's start by 8 degrees and asks for the next frame,
 * so the arc spins without a separate animator and stops once the view is hidden.
 */
package com.lanteria.app.widget.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header in the material style: a turning arc in a circle while the list
 * refreshes, with an optional curved wave drawn along the top.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final Path mWave = new Path();
    private boolean mShowBezierWave;
    private float mStartAngle;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        mShowBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 56 dp height, which is 168 px at density 3.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (mShowBezierWave) {
            mWave.reset();
            mWave.moveTo(0, 0);
            mWave.lineTo(w, 0);
            mWave.lineTo(w, h * 0.2f);
            // The bottom edge is a curve from 20% of the height at the right to 20% at the left,
            // bent by a control point at 60%, so its lowest point, in the middle, lies at 40% of
            // the height.
            mWave.quadTo(w / 2, h * 0.6f, 0, h * 0.2f);
            mWave.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#1E88E5"));
            canvas.drawPath(mWave, mPaint);
        }
        // Example: at a height of 168 px the disc has a radius of 46, the stroke is 10.5 px wide
        // and the arc sits in a square reaching 29.4 px to each side of the centre.
        float radius = h * 0.25f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(w / 2, h / 2, radius + 4, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 4);
        mPaint.setColor(Color.parseColor("#1E88E5"));
        mArcRect.set(w / 2 - radius * 0.7f, h / 2 - radius * 0.7f, w / 2 + radius * 0.7f, h / 2 + radius * 0.7f);
        canvas.drawArc(mArcRect, mStartAngle, 270, false, mPaint);
        if (isShown()) {
            mStartAngle = (mStartAngle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
