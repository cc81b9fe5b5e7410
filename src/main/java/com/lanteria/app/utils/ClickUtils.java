package com.lanteria.app.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click goes through only when the last one that went through is
 * at least MIN_DELAY_TIME ago.
 */
public class ClickUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_DELAY_TIME;

    /** Returns true when this click may act, and counts it as the last click. */
    public static boolean isFastClick() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
