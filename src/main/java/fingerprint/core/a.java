package fingerprint.core;

import android.text.TextUtils;

/**
 * A short-named helper that some files still reach: the app's own test on a pinyin string.
 */
public final class a {

    private a() {
    }

    public static boolean g(String s) {
        return !TextUtils.isEmpty(s) && Character.isUpperCase(s.charAt(0));
    }
}
