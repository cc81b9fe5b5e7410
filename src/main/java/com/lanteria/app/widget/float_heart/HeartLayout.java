/*
 * Each addFavor call adds a new HeartView child and runs one AnimatorSet on it for 2500 ms,
 * moving, fading and growing it all at once. When the set ends the child is removed, so the
 * children present are only the hearts still in flight. HeartView draws its shape from its current
 * size, so the layout params alone decide how big a heart is.
 */
package com.lanteria.app.widget.float_heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Area over which "like" hearts float: each addFavor() adds a heart of a random colour at the
 * bottom centre that rises, drifts sideways, fades out and is removed.
 */
public class HeartLayout extends RelativeLayout {

    private static final int[] COLORS = {Color.parseColor("#FF4081"), Color.parseColor("#E53935"),
            Color.parseColor("#FFB300"), Color.parseColor("#8E24AA"), Color.parseColor("#1E88E5")};
    private static final long DURATION_MS = 2500;

    private final Random mRandom = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        // 32 dp, which is 96 px at density 3.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        final HeartView heart = new HeartView(getContext(), COLORS[mRandom.nextInt(COLORS.length)]);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, params);

        // The heart rises by the layout height minus its own size, but by at least four heart
        // sizes. Example: a layout 800 px tall with a 96 px heart gives -704, while a layout 200
        // px tall, or 0 px before the first layout, gives -384.
        float rise = -Math.max(getHeight() - size, size * 4);
        // nextFloat is in [0, 1), so the sideways drift lies between -1.5 and just under 1.5 heart
        // sizes.
        float drift = (mRandom.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f));
        set.setDuration(DURATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this, each finished heart would stay behind as an invisible child.
                removeView(heart);
            }
        });
        set.start();
    }

    /** One heart shape in a solid colour. */
    private static class HeartView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HeartView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The path is reused, so it is cleared first. Then the two curves are traced from the
            // bottom point up to the dip at 28% of the height and back down on the other side.
            mPath.reset();
            mPath.moveTo(w / 2, h * 0.9f);
            mPath.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.28f);
            mPath.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
