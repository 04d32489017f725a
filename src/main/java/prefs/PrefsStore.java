package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The device ids kept between runs, one preference file of strings. */
public final class PrefsStore {
    private static final String FILE = "device_ids";

    private PrefsStore() {
    }

    /** The stored value, or "" when none is stored. */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
