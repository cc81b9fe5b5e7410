/*
 * getFileOrFilesSize measures a path with getSize, which walks folders recursively, and then
 * formatFileSize divides the byte count by the chosen unit and rounds it to two decimals.
 */
package com.lanteria.app.videodecode;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The size of a file or folder in the unit asked for.
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** sizeType is SIZETYPE_B, _KB, _MB or _GB; a missing file measures 0. */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        return formatFileSize(getSize(new File(filePath)), sizeType);
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, and that folder then counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double divisor;
        switch (sizeType) {
            case SIZETYPE_KB:
                divisor = 1024d;
                break;
            case SIZETYPE_MB:
                divisor = 1024d * 1024;
                break;
            case SIZETYPE_GB:
                divisor = 1024d * 1024 * 1024;
                break;
            // Any sizeType outside 2 to 4, SIZETYPE_B included, reports plain bytes.
            default:
                divisor = 1d;
                break;
        }
        // This rounds half up to two places: 1,500,000 bytes in MB is 1.430511…, which gives 1.43,
        // and 1536 bytes in KB gives 1.5.
        return new BigDecimal(size / divisor).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
