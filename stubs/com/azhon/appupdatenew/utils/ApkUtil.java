// Stand-in for AppUpdate's ApkUtil: the installed version code.
package com.azhon.appupdatenew.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ApkUtil {
    private ApkUtil() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
