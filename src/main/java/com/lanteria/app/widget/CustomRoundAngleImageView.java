/*
 * Clips an image view's drawing to a rectangle whose four corners are rounded by quadratic curves
 * of a fixed 12-pixel reach. The size is cached on each layout and read in onDraw, which sets the
 * clip path before the superclass draws the image.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义圆角图片，四个角使用相同的圆角。
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Copied from getWidth and getHeight in onLayout, so they are 0 before the first layout and
     * onDraw skips clipping until then.
     */
    float width, height;
    // 默认添加圆角时矩形边角到圆心的距离
    private int default_radian = 12;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Below API 18 the view draws in software, since clipPath is not hardware-accelerated on
        // those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when the view is at least 12 px wide and more than 12 px tall; for 100 x 60
        // the path runs (12,0) to (88,0), curves via (100,0) to (100,12), goes down to (100,48),
        // and so on around each corner.
        if (width >= default_radian && height > default_radian) {
            Path path = new Path();
            //开始画path
            path.moveTo(default_radian, 0);// 此点为多边形的起点
            path.lineTo(width - default_radian, 0);
            path.quadTo(width, 0, width, default_radian);
            path.lineTo(width, height - default_radian);
            path.quadTo(width, height, width - default_radian, height);
            path.lineTo(default_radian, height);
            path.quadTo(0, height, 0, height - default_radian);
            path.lineTo(0, default_radian);
            path.quadTo(0, 0, default_radian, 0);
            //然后裁剪
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }


}
