/*
 * Static helper that posts a Runnable to run on the view's next animation frame.
 */
package com.lanteria.app.widget.zoom;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
