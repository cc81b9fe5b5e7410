/*
 * setDensity must run first, with the application, because setAppOrientation returns early while
 * no system density has been kept. setAppOrientation then overwrites the display metrics of the
 * resources it is given, and the overload taking a context also overwrites those of the
 * application. Both the width choice and the height choice scale text by the ratio that setDensity
 * kept. cancelSetAppOrientation writes the system's current values back and ignores its
 * orientation argument.
 */
package com.lanteria.app.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the density so that the design width (360dp) or height (640dp) fills
 * the screen on every device. setDensity keeps the system's values and follows font size changes;
 * cancelSetAppOrientation gives a view's resources the system's density back.
 */
public class Density {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static final float DESIGN_HEIGHT_DP = 640f;

    private static float appDensity;
    private static float appScaledDensity;

    public static void setDensity(final Application application) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        appDensity = metrics.density;
        appScaledDensity = metrics.scaledDensity;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.fontScale > 0) {
                    // Only the scaled density is re-read, because a font size change alters it.
                    // The density that the kept ratio divides by stays as it was first read.
                    appScaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void setAppOrientation(Context context, String orientation) {
        setAppOrientation(context.getResources(), orientation);
        Context app = context.getApplicationContext();
        // The application context has its own Resources, and values read through it would
        // otherwise keep the system density. The check skips a second pass when the context given
        // is the application itself.
        if (app != null && app != context) {
            setAppOrientation(app.getResources(), orientation);
        }
    }

    /** Does nothing until setDensity has kept the system's values. */
    public static void setAppOrientation(Resources resources, String orientation) {
        if (appDensity == 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float targetDensity;
        // Any orientation other than "height", null included, scales by width.
        if ("height".equals(orientation)) {
            targetDensity = metrics.heightPixels / DESIGN_HEIGHT_DP;
        } else {
            targetDensity = metrics.widthPixels / DESIGN_WIDTH_DP;
        }
        if (targetDensity <= 0) {
            return;
        }
        // Example: a screen 1080 pixels wide gives 1080 / 360 = 3.0. With a system density of 2.75
        // and a scaled density of 3.025, the ratio is 1.1, so the scaled density becomes 3.3.
        apply(metrics, targetDensity, targetDensity * (appScaledDensity / appDensity));
    }

    public static void cancelSetAppOrientation(Resources resources, String orientation) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(resources.getDisplayMetrics(), system.density, system.scaledDensity);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        // 160 dpi is the baseline density of 1.0, so a density of 3.0 gives 480 dpi; the cast
        // drops any fraction.
        metrics.densityDpi = (int) (160 * density);
    }
}
