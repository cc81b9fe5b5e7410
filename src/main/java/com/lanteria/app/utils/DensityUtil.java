package com.lanteria.app.utils;

import android.content.Context;

/**
 * Converts dp values to pixels with the screen's current density.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
