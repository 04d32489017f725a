package common;

import android.text.TextUtils;

/** String checks the font and area settings use. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }
}
