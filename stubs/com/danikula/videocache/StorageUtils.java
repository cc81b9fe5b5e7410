// Stand-in for AndroidVideoCache's StorageUtils: the cache folder and deleting cached files.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }

    /** Deletes the folder's files; true when none is left behind. */
    public static boolean deleteFiles(File directory) {
        File[] files = directory.listFiles();
        boolean deleted = true;
        if (files != null) {
            for (File file : files) {
                deleted &= file.delete();
            }
        }
        return deleted;
    }

    /** True when the file is gone afterwards, whether or not it was there. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
