package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.lanteria.app.R;

/**
 * Fold-out panel under a shop row. setContentView() puts in the panel's content (a description
 * line tv_dec and a recommendation list rv_tuijian) and returns it; expand() shows the panel with
 * a drop-down animation, collapse() folds it away.
 */
public class ExpandView extends FrameLayout {

    private boolean mIsExpand;
    private final Animation mExpandAnimation;
    private final Animation mCollapseAnimation;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mExpandAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
        mExpandAnimation.setDuration(200);
        mCollapseAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
        mCollapseAnimation.setDuration(200);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!mIsExpand) {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setVisibility(View.GONE);
    }

    /** Fills the panel with its content view and returns it. */
    public View setContentView() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.expand_view, this, false);
        addView(view);
        return view;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void expand() {
        mIsExpand = true;
        setVisibility(View.VISIBLE);
        clearAnimation();
        startAnimation(mExpandAnimation);
    }

    public void collapse() {
        mIsExpand = false;
        clearAnimation();
        startAnimation(mCollapseAnimation);
    }
}
