package com.lanteria.app.widget.callback;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

/**
 * Switches a LoadService to a state page, or back to the content, after a short delay so the
 * loading page does not flash.
 */
public class PostUtil {

    private static final long DELAY_TIME = 500;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postCallbackDelayed(final LoadService loadService, final Class<? extends Callback> clazz) {
        HANDLER.postDelayed(() -> loadService.showCallback(clazz), DELAY_TIME);
    }

    public static void postSuccessDelayed(final LoadService loadService) {
        HANDLER.postDelayed(loadService::showSuccess, DELAY_TIME);
    }
}
