/*
 * Static enabled flag and value slot; isUsable rejects null, empty and "0" strings.
 */
package app.identity2;

import android.text.TextUtils;

public class IdUtils {

    public static boolean enabled = true;

    public static String value;

    public static boolean isUsable(String value) {
        return !TextUtils.isEmpty(value) && !TextUtils.equals(value, "0");
    }
}
