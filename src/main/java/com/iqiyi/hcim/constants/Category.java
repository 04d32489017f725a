package com.iqiyi.hcim.constants;

import android.util.Base64;

/**
 * A message category is a byte string; the history requests send it as Base64 (no line breaks).
 * Null and empty categories give "".
 */
public class Category {

    public static String toBase64(byte[] category) {
        if (category == null || category.length == 0) {
            return "";
        }
        return Base64.encodeToString(category, Base64.NO_WRAP);
    }
}
