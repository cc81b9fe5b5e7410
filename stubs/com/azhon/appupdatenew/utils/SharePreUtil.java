// Stand-in for AppUpdate's SharePreUtil: strings kept in the app's shared preferences.
package com.azhon.appupdatenew.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePreUtil {
    private static final String NAME = "app_update";

    private SharePreUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
