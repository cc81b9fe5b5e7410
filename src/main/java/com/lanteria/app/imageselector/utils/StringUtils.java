package com.lanteria.app.imageselector.utils;

/**
 * Empty-text checks: null, "" and text of blanks only count as empty.
 */
public class StringUtils {
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmptyString(String str) {
        return !isEmptyString(str);
    }
}
