package com.lanteria.app.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.lanteria.app.imageselector.ImageSelectorActivity;

/**
 * Opens the picture picker. The chosen pictures come back to the activity's onActivityResult
 * under requestCode, as local file paths in the string list extra SELECT_RESULT.
 */
public class ImageSelectorUtils {
    public static final String SELECT_RESULT = "select_result";
    static final String IS_SINGLE = "is_single";
    static final String MAX_SELECT_COUNT = "max_select_count";

    /**
     * isSingle picks one picture; otherwise up to maxSelectCount (0 or less: no limit).
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(IS_SINGLE, isSingle);
        intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The largest number of pictures the opening intent lets the user choose. */
    public static int getMaxCount(Intent intent) {
        if (intent.getBooleanExtra(IS_SINGLE, false)) {
            return 1;
        }
        int max = intent.getIntExtra(MAX_SELECT_COUNT, 0);
        return max > 0 ? max : Integer.MAX_VALUE;
    }
}
