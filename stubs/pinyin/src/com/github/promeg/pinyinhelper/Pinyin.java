/*
 * Stand-in for TinyPinyin (com.github.promeg:tinypinyin), which no reachable registry serves:
 * the Chinese-to-pinyin conversion that the star and film lists sort and index by. It hands each
 * Chinese character to Android's ICU transliterator (Han-Latin, tones removed).
 */
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {
    private static Transliterator transliterator;

    private Pinyin() {
    }

    /** Whether c is a Chinese character (CJK unified ideographs U+4E00 to U+9FA5). */
    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** The pinyin of c in capitals without tones, or c itself when it is not Chinese. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        synchronized (Pinyin.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(String.valueOf(c)).trim().toUpperCase(Locale.ROOT);
        }
    }

    /** Each character of str converted by toPinyin(char), joined by separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(toPinyin(str.charAt(i)));
        }
        return builder.toString();
    }
}
