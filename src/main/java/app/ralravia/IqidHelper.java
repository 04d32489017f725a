package app.ralravia;

import android.content.Context;
import android.text.TextUtils;

import app.store.KeyValueStore;
import app.store.PropertiesStore;
import app.store.SharedPrefsStore;

public class IqidHelper {

    // SharedPreferences are read first; the properties file is the fallback
    public static KeyValueStore prefsStore = new SharedPrefsStore();
    public static KeyValueStore fileStore = new PropertiesStore();

    /**
     * An empty string counts as absent, so an empty preference falls through to the properties
     * file.
     */
    public static String getValue(Context context, String file, String key) {
        String value = prefsStore.get(context, file, key, "");
        return !(TextUtils.isEmpty(value)) ? value : fileStore.get(context, file, key, "");
    }

    public static String getFakeQyid(Context context) {
        String value = prefsStore.get(context, "iqid_v2", "fake_qyid", "");
        return !(TextUtils.isEmpty(value)) ? value : fileStore.get(context, "iqid_v2", "fake_qyid", "");
    }

    public static boolean needsRefreshQyid(Context context) {
        int value = prefsStore.get(context, "iqid_v2", "fetch_need_refresh_qyid", 0);
        // Only a preference at or below zero consults the file: preference 0 with file 1 gives
        // true, preference 2 gives false.
        value = value > 0 ? value : fileStore.get(context, "iqid_v2", "fetch_need_refresh_qyid", 0);
        return value == 1;
    }

    public static String getCloudIqid(Context context) {
        String value = prefsStore.get(context, "iqid_v2", "cloud_iqid", "");
        return !(TextUtils.isEmpty(value)) ? value : fileStore.get(context, "iqid_v2", "cloud_iqid", "");
    }

    /** Saves the value in the preferences, which getValue reads first. */
    public static void saveValue(Context context, String file, String key, String value) {
        prefsStore.put(context, file, key, value);
    }

    /** Saves the value in the properties file too, getValue's fallback when the preferences lack it. */
    public static void saveValueCommit(Context context, String file, String key, String value) {
        fileStore.put(context, file, key, value);
    }



}
