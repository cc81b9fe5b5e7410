package com.lanteria.app.utils;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin, lower case and without tone marks ("北京" gives "bei jing").
 */
public class PinYinUtils {
    private static Transliterator sTransliterator;

    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return sTransliterator.transliterate(text);
    }
}
