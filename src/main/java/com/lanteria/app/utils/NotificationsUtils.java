/*
 * isNotificationEnabled takes its context from MyApplication.getInstance() instead of a parameter,
 * and a missing notification service counts as disabled.
 */
package com.lanteria.app.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.lanteria.app.app.MyApplication;

/**
 * Tells whether the user lets the app show notifications.
 */
public class NotificationsUtils {
    public static boolean isNotificationEnabled() {
        NotificationManager manager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }
}
