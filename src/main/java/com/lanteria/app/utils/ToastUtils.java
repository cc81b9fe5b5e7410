package com.lanteria.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages through one reused Toast, so a new message replaces the one on screen.
 */
public class ToastUtils {
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
