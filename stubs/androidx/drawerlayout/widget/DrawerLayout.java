// Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX DrawerLayout): a FrameLayout whose children with a start or end layout_gravity are drawers, shown when opened and hidden when closed, telling the drawer listeners.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int LOCK_MODE_UNDEFINED = 3;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }

    private final List<DrawerListener> mListeners = new ArrayList<>();
    private DrawerListener mListener;
    private final List<View> mOpenDrawers = new ArrayList<>();
    private int mLockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child) && !mOpenDrawers.contains(child)) child.setVisibility(INVISIBLE);
    }

    boolean isDrawerView(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return false;
        int absGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        return (absGravity & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    private View findDrawerWithGravity(int gravity) {
        int absGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawerView(child)) continue;
            int childGravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
            if ((childGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == absGravity) return child;
        }
        return null;
    }

    private View drawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        return drawer;
    }

    private void checkDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
    }

    @Deprecated
    public void setDrawerListener(DrawerListener listener) {
        mListener = listener;
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }

    public void removeDrawerListener(DrawerListener listener) {
        mListeners.remove(listener);
    }

    private List<DrawerListener> listeners() {
        List<DrawerListener> all = new ArrayList<>(mListeners);
        if (mListener != null) all.add(mListener);
        return all;
    }

    public void setDrawerLockMode(int lockMode) {
        mLockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) closeDrawers();
        if (lockMode == LOCK_MODE_LOCKED_OPEN) {
            for (int i = 0; i < getChildCount(); i++) {
                if (isDrawerView(getChildAt(i))) openDrawer(getChildAt(i));
            }
        }
    }

    public int getDrawerLockMode(int edgeGravity) {
        return mLockMode;
    }

    public int getDrawerLockMode(View drawerView) {
        return mLockMode;
    }

    public void openDrawer(View drawerView) {
        checkDrawer(drawerView);
        if (mOpenDrawers.contains(drawerView)) return;
        mOpenDrawers.add(drawerView);
        drawerView.setVisibility(VISIBLE);
        for (DrawerListener l : listeners()) l.onDrawerStateChanged(STATE_SETTLING);
        for (DrawerListener l : listeners()) l.onDrawerSlide(drawerView, 1f);
        for (DrawerListener l : listeners()) l.onDrawerOpened(drawerView);
        for (DrawerListener l : listeners()) l.onDrawerStateChanged(STATE_IDLE);
    }

    public void openDrawer(int gravity) {
        openDrawer(drawer(gravity));
    }

    public void closeDrawer(View drawerView) {
        checkDrawer(drawerView);
        if (!mOpenDrawers.remove(drawerView)) return;
        drawerView.setVisibility(INVISIBLE);
        for (DrawerListener l : listeners()) l.onDrawerStateChanged(STATE_SETTLING);
        for (DrawerListener l : listeners()) l.onDrawerSlide(drawerView, 0f);
        for (DrawerListener l : listeners()) l.onDrawerClosed(drawerView);
        for (DrawerListener l : listeners()) l.onDrawerStateChanged(STATE_IDLE);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(drawer(gravity));
    }

    public void closeDrawers() {
        for (View drawer : new ArrayList<>(mOpenDrawers)) closeDrawer(drawer);
    }

    public boolean isDrawerOpen(View drawer) {
        checkDrawer(drawer);
        return mOpenDrawers.contains(drawer);
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawer = findDrawerWithGravity(drawerGravity);
        return drawer != null && mOpenDrawers.contains(drawer);
    }

    public boolean isDrawerVisible(View drawer) {
        return isDrawerOpen(drawer);
    }

    public boolean isDrawerVisible(int drawerGravity) {
        return isDrawerOpen(drawerGravity);
    }
}
