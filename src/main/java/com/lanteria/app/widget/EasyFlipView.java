/*
 * Holds two sides of a card among its children: the last child is the front and the one before it
 * is the back. Only one of them is visible at a time. A flip rotates the whole view to edge-on,
 * swaps which child is visible, then rotates it back flat from the other side. A busy flag ignores
 * flip requests while a flip is still running.
 */
package com.lanteria.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Card with two sides: the last child is the front, shown first, and the child before it is the
 * back. flipTheView() turns the card over around its vertical axis in the flip duration.
 */
public class EasyFlipView extends FrameLayout {

    /**
     * Total time for one flip in milliseconds. Each half gets half of it by integer division, so
     * 400 gives two halves of 200.
     */
    private int mFlipDuration = 400;
    private boolean mFrontSide = true;
    /**
     * Set from the start of the first half until the end of the second half.
     */
    private boolean mFlipping;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children are inflated, so the view starts with the back hidden and the
        // front shown.
        showSide();
    }

    public void setFlipDuration(int flipDuration) {
        mFlipDuration = flipDuration;
    }

    public boolean isFrontSide() {
        return mFrontSide;
    }

    public void flipTheView() {
        // With fewer than two children there is nothing to swap, so the call does nothing.
        if (getChildCount() < 2 || mFlipping) {
            return;
        }
        mFlipping = true;
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f);
        out.setDuration(mFlipDuration / 2);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At 90 degrees the card is edge-on and invisible, so the side is switched here
                // where the swap cannot be seen.
                mFrontSide = !mFrontSide;
                showSide();
                // The second half starts at -90 so the newly shown side turns in from the far edge
                // rather than appearing mirrored.
                ObjectAnimator in = ObjectAnimator.ofFloat(EasyFlipView.this, "rotationY", -90f, 0f);
                in.setDuration(mFlipDuration / 2);
                in.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mFlipping = false;
                    }
                });
                in.start();
            }
        });
        out.start();
    }

    private void showSide() {
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        // Only the last two children are toggled. Any earlier children keep their own visibility.
        getChildAt(count - 1).setVisibility(mFrontSide ? View.VISIBLE : View.GONE);
        getChildAt(count - 2).setVisibility(mFrontSide ? View.GONE : View.VISIBLE);
    }
}
