package com.lanteria.app.utils;

import android.content.Context;
import android.net.Uri;

import com.lanteria.app.videodecode.GetPathFromUri4kitkat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of a picture handed in by uri (a share into the app, a picker's result).
 */
public class GetImagePathUtil {
    public static String getPathFromUri(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }

    /** A copy of the picture in the app's cache, for a uri with no file path; null when it can't be read. */
    public static File copyToCache(Context context, Uri uri) {
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
