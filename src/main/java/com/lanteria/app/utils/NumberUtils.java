package com.lanteria.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shortens counts for display: 10000 and more are shown in 万 with one decimal ("1.2万"),
 * 100000000 and more in 亿; smaller numbers and text that is no number stay as they are.
 */
public class NumberUtils {
    public static String getSuoXie(String number) {
        if (number == null) {
            return "";
        }
        BigDecimal value;
        try {
            value = new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        BigDecimal yi = new BigDecimal(100000000);
        BigDecimal wan = new BigDecimal(10000);
        if (value.abs().compareTo(yi) >= 0) {
            return strip(value.divide(yi, 1, RoundingMode.DOWN)) + "亿";
        }
        if (value.abs().compareTo(wan) >= 0) {
            return strip(value.divide(wan, 1, RoundingMode.DOWN)) + "万";
        }
        return number;
    }

    private static String strip(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
