package fingerprint.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads of the app's default preference file, "default_sharePreference". */
public final class PreferenceUtils {
    public static final String DEFAULT_FILE = "default_sharePreference";

    private PreferenceUtils() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return prefs(context).getBoolean(key, defaultValue);
    }
}
