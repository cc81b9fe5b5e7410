package com.lanteria.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen width and the bottom navigation bar: whether it shows and how high it is.
 */
public class BottomStatusUtils {
    private static final String NAVIGATION = "navigationBarBackground";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the window's decor holds the navigation bar's background view. */
    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if (child.getId() != View.NO_ID
                    && NAVIGATION.equals(activity.getResources().getResourceEntryName(child.getId()))
                    && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** The height of the virtual navigation bar: the real display height less the usable one. */
    public static int getVirtualBarHeigh(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        Point real = new Point();
        display.getRealSize(real);
        return Math.max(0, real.y - usable.heightPixels);
    }
}
