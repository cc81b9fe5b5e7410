package com.lanteria.app.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps which screen of the app the user sees last, without holding it alive.
 */
public class AppForegroundStateManager {
    private static AppForegroundStateManager sInstance;
    private WeakReference<Activity> mForegroundActivity;

    public static synchronized AppForegroundStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppForegroundStateManager();
        }
        return sInstance;
    }

    public void onActivityVisible(Activity activity) {
        mForegroundActivity = new WeakReference<>(activity);
    }
}
