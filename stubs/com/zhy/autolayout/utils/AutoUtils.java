// Stand-in for AutoLayout's AutoUtils. AutoLayout scales sizes written in design pixels to the screen; the layouts
// of this build give their sizes in dp, which the framework already scales, so there is nothing left to scale here.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
