// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX CoordinatorLayout): a FrameLayout that gives its children Behaviors, puts the scrolling content below an AppBarLayout and hands nested scrolls to the behaviors.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorLayout extends FrameLayout {

    public interface AttachedBehavior {
        Behavior getBehavior();
    }

    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        /**
         * Never called by this stub; the library passes the layout's touch events on to it.
         */
        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        /**
         * Never called here: this stub tracks no dependencies, so onDependentViewChanged is never
         * reached either, unlike the library.
         */
        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        /**
         * Never called here; the library lets a behavior that returns true lay out its child
         * itself.
         */
        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
            return false;
        }

        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        }

        @Deprecated
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
            if (type == 0) onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
            return false;
        }

        /**
         * Never called here; the library asks behaviors through it before a fling.
         */
        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
            return false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior mBehavior;
        boolean mBehaviorResolved;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) return;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!"layout_behavior".equals(attrs.getAttributeName(i))) continue;
                String name = attrs.getAttributeValue(i);
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) name = c.getString(resId);
                mBehavior = parseBehavior(c, attrs, name);
                mBehaviorResolved = true;
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            mBehavior = behavior;
            mBehaviorResolved = true;
        }
    }

    static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
        if (name == null || name.isEmpty()) return null;
        // A name with no dot is used as it stands here; the library prefixes such a name with
        // CoordinatorLayout's own package.
        String fullName = name.startsWith(".") ? context.getPackageName() + name : name;
        try {
            Class<?> clazz = Class.forName(fullName, false, context.getClassLoader());
            return (Behavior) clazz.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (Exception e) {
            throw new RuntimeException("Could not inflate Behavior subclass " + fullName, e);
        }
    }

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private Behavior behaviorOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.mBehaviorResolved) {
            lp.mBehaviorResolved = true;
            // The deprecated DefaultBehavior annotation is not read here, unlike the library.
            if (child instanceof AttachedBehavior) lp.mBehavior = ((AttachedBehavior) child).getBehavior();
        }
        return lp.mBehavior;
    }

    private AppBarLayout appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout && getChildAt(i).getVisibility() != GONE) return (AppBarLayout) getChildAt(i);
        }
        return null;
    }

    /** A child laid out below the app bar: one with the scrolling-view behavior, or with none and no gravity after the bar. */
    private boolean belowAppBar(View child, AppBarLayout appBar) {
        if (appBar == null || child == appBar || indexOfChild(child) < indexOfChild(appBar)) return false;
        Behavior behavior = behaviorOf(child);
        if (behavior != null) return behavior instanceof AppBarLayout.ScrollingViewBehavior;
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY || ((LayoutParams) child.getLayoutParams()).gravity == LayoutParams.UNSPECIFIED_GRAVITY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppBarLayout appBar = appBar();
        if (appBar == null) return;
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - appBar.getMeasuredHeight() + appBar.getTotalScrollRange();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !belowAppBar(child, appBar)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeight = Math.max(0, height - lp.topMargin - lp.bottomMargin);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(childHeight, lp.height >= 0 ? MeasureSpec.EXACTLY : lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        AppBarLayout appBar = appBar();
        if (appBar == null) return;
        Behavior behavior = behaviorOf(appBar);
        if (behavior instanceof AppBarLayout.Behavior) appBar.offsetTopAndBottom(((AppBarLayout.Behavior) behavior).getTopAndBottomOffset());
        layoutBelowAppBar(appBar);
    }

    /** Puts the scrolling content right under the app bar's current bottom. */
    public void layoutBelowAppBar(AppBarLayout appBar) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !belowAppBar(child, appBar)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childTop = appBar.getBottom() + lp.topMargin;
            child.layout(child.getLeft(), childTop, child.getRight(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children are asked in index order rather than the library's topmost-first order, and the
        // others are sent no cancel event.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = behaviorOf(child);
            if (behavior != null && behavior.onInterceptTouchEvent(this, child, ev)) return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            // No record is kept of which behaviors accepted, so later nested calls reach every
            // behavior, unlike the library.
            if (behavior != null && behavior.onStartNestedScroll(this, view, child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH)) handled = true;
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int[] childConsumed = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            if (behavior == null) continue;
            childConsumed[0] = childConsumed[1] = 0;
            behavior.onNestedPreScroll(this, view, target, dx, dy, childConsumed, ViewCompat.TYPE_TOUCH);
            // Consumption is summed over all behaviors here; the library keeps the largest amount
            // per axis.
            consumed[0] += childConsumed[0];
            consumed[1] += childConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            if (behavior != null) behavior.onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            if (behavior != null && behavior.onNestedFling(this, view, target, velocityX, velocityY, consumed)) handled = true;
        }
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            if (behavior != null) behavior.onStopNestedScroll(this, view, target, ViewCompat.TYPE_TOUCH);
        }
    }
}
