/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager swaps the page listener, builds
 * one tab per adapter page and selects the current page. select, run from that listener and at
 * setup, recolours the tabs, scrolls the chosen tab towards the middle and tells the inner
 * TabStrip which tab to underline. TabStrip, the scroll view's only child, paints the dividers and
 * the underline in its own onDraw.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable tab strip for a ViewPager: one tab per page titled with the adapter's page title,
 * the selected tab highlighted and underlined, thin dividers between tabs. Tapping a tab shows
 * its page; swiping the pager moves the selection.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#E53935");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to full width when the tabs are narrower, and each
        // tab's weight of 1 then shares out the spare width.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Colours of the dividers drawn between tabs, used in turn. */
    public void setDividerColors(int... colors) {
        // The array is kept as given, and an empty array makes the dividers transparent.
        mTabStrip.mDividerColors = colors;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // The old listener is removed first, so an earlier pager no longer moves the selection.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        // Tabs are cleared in every case, so a null pager or a pager without an adapter leaves an
        // empty strip.
        mTabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // Only onPageSelected acts, so the highlight follows page selection and not the swipe
        // offset.
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        // Tabs reflect the adapter's count and titles as they are at this call; nothing here
        // watches for later adapter changes.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) (14 * density);
            tab.setPadding(padding, 0, padding, 0);
            CharSequence title = adapter.getPageTitle(i);
            // A null title shows as an empty tab.
            tab.setText(title == null ? "" : title);
            final int position = i;
            // The tap goes through the pager, whose onPageSelected then runs select, so select is
            // not called here.
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Sets the first highlight for the page already shown.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mTabStrip.mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            // The selected state and the text colour are set for every child, so the previously
            // selected tab is cleared.
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab, e.g. a 200 px tab at left 900 in a 1080 px view gives 900 − 440 =
            // 460. The scroll view clamps targets past either end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Redraws the strip so the underline moves.
        mTabStrip.invalidate();
    }

    /** The row of tabs; draws the underline of the selected tab and the dividers. */
    private static class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * One divider colour by default; setDividerColors replaces the array.
         */
        private int[] mDividerColors = {Color.parseColor("#1F000000")};
        private int mSelected;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default; this turns it on so the dividers and underline
            // get painted.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            int height = getHeight();
            // One divider after each tab except the last, 1 dp wide over the middle half of the
            // height, with colours cycling through mDividerColors.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                mPaint.setColor(mDividerColors.length == 0 ? Color.TRANSPARENT : mDividerColors[i % mDividerColors.length]);
                canvas.drawRect(child.getRight(), height / 4f, child.getRight() + density, height * 3 / 4f, mPaint);
            }
            // A 2 dp underline along the bottom of the selected tab; an out-of-range selection
            // draws none.
            View selected = getChildAt(mSelected);
            if (selected != null) {
                mPaint.setColor(SELECTED_COLOR);
                canvas.drawRect(selected.getLeft(), height - 2 * density, selected.getRight(), height, mPaint);
            }
        }
    }
}
