package com.lanteria.app.utils;

/**
 * Groups a long number as on a card: a space after every four characters ("1234 5678 90").
 */
public class AddSpaceUtil {
    public static String addSpeaceByCredit(String content) {
        if (content == null) {
            return "";
        }
        String plain = content.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(plain.charAt(i));
        }
        return builder.toString();
    }
}
