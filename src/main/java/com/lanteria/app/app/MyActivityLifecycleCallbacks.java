/*
 * Keeps MyApplication's shared activity list current and counts started activities so it can log
 * when the app enters the foreground or the background. Activities join the list on creation and
 * leave it when they stop or are destroyed while finishing. removeAllActivities, called by
 * CrashHandler, finishes every activity still listed.
 */
package com.lanteria.app.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.azhon.appupdatenew.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;

class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Exit animation resource passed to overridePendingTransition when finishing all activities;
     * as a static int it is 0 unless assigned.
     */
    public static int sAnimationId;
    /**
     * Read when this object is built, so MyApplication.instance must already be set or this
     * throws.
     */
    private List<Activity> activities = MyApplication.instance.activities;
    private int foregroundActivities = 0;
    /**
     * Remembers whether the last stopped activity was being recreated. For example, rotating a
     * single activity stops it (count 0, background logged, flag true) and starts the new one
     * (count 1, but the flag suppresses the foreground log and is then cleared).
     */
    private boolean isChangingConfiguration;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        addActivity(activity);
        LogUtil.i("onActivityCreated", "onActivityCreated bundle: " + bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundActivities++;
        if (foregroundActivities == 1 && !isChangingConfiguration) {
            LogUtil.i("onActivityStarted", "application enter foreground");
        }
        isChangingConfiguration = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
        // Decremented for every stop, finishing or not, to pair with the increment in
        // onActivityStarted.
        foregroundActivities--;
        if (foregroundActivities == 0) {
            LogUtil.i("onActivityStopped", "application enter background");
        }
        isChangingConfiguration = activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    private void addActivity(Activity activity) {
        // Recreates the list and stores it back on MyApplication, so both objects keep sharing one
        // list.
        if (activities == null) {
            activities = new LinkedList<>();
            MyApplication.instance.activities = activities;
        }
        // Prevents duplicates if the same activity is reported as created twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    private void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void removeAllActivities() {
        Log.e("TestKill", "activities.count: " + (activities != null ? activities.size() : 0));
        // Each activity is finished and given the exit animation; the log above reports how many
        // are listed.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, sAnimationId);
            }
        }
    }
}
