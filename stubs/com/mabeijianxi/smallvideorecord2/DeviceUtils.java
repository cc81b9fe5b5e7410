// Stand-in for small-video-record's DeviceUtils: a description of this device.
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Maker, model and Android version, e.g. "Google Pixel Android 15". */
    public static String getAll() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static boolean isZte() {
        return "ZTE".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
