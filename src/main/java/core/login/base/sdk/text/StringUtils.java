package core.login.base.sdk.text;

import android.content.Intent;

/** Text and intent helpers of the sign-in pages, which {@link app.login.finger.StringUtils} holds. */
public class StringUtils extends app.login.finger.StringUtils {

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        return getIntExtraSafe(intent, key, defaultValue);
    }

    public static String getStringExtra(Intent intent, String key) {
        return getStringExtraSafe(intent, key);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }
}
