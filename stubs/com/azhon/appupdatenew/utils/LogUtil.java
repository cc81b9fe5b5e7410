// Stand-in for AppUpdate's LogUtil: hands on to android.util.Log.
package com.azhon.appupdatenew.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
