package com.lanteria.app.utils;

import android.content.Context;
import android.net.Uri;

import com.lanteria.app.videodecode.GetPathFromUri4kitkat;

/**
 * The file path of a picture handed in by uri (a share into the app, a picker's result).
 */
public class GetImagePathUtil {
    public static String getPathFromUri(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }
}
