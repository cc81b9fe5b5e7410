/*
 * Answers installation checks by asking the package manager for the package's info.
 */
package com.lanteria.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app (such as WeChat, "com.tencent.mm") is installed.
 */
public class AppListUtils {
    public static boolean hasPackage(Context context, String packageName) {
        // A null or empty name counts as not installed, and the package manager is not asked.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // With flags 0 only basic info is requested; NameNotFoundException, thrown for an
            // absent package, becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
