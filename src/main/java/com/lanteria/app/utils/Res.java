package com.lanteria.app.utils;

import android.content.Context;

/**
 * Holds the application context for the picture picker; the publishing screens set it before the
 * picker opens.
 */
public class Res {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
