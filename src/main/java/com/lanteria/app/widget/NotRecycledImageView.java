package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that skips drawing instead of crashing when its bitmap has already been recycled.
 */
public class NotRecycledImageView extends ImageView {

    public NotRecycledImageView(Context context) {
        super(context);
    }

    public NotRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotRecycledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap": the row was reused, nothing to draw.
        }
    }
}
