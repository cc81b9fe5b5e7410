/*
 * getTotalCacheSize walks the internal cache folder and, when there is one, the external cache
 * folder, adds up the byte lengths of all files beneath them and turns the total into a short
 * text. clearAllCache walks the same two folders and deletes what they hold, deepest entries
 * first. Both walks treat a null folder, or one that can't be listed, as empty.
 */
package com.lanteria.app.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app's caches: the internal cache folder and the external one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        File externalCache = context.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is not available; the total then
        // counts only the internal cache.
        if (externalCache != null) {
            cacheSize += getFolderSize(externalCache);
        }
        return getFormatSize(cacheSize);
    }

    /** Deletes everything the cache folders hold; the folders themselves stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child is emptied before its own delete call, because File.delete removes a
            // directory only when it is empty; for a plain file the recursive call finds no
            // children and returns at once.
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** 1024 bytes and more are shown in KB, MB, GB or TB with two decimals. */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Example: 512 bytes give 0.5 KB, below 1, so the text is "0K"; 1536 bytes give 1.5 KB,
        // below 1 MB, so the text is "1.50KB".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
    }
}
