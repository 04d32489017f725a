/*
 * Reads identifier settings from two stores, SharedPreferences through prefsStore and a properties
 * file through fileStore. A read falls back to the file only when the preference read yields an
 * empty string, or a non-positive number for the int flag. Each write goes to just the one store
 * its method names, so the two stores can hold different values for the same key. The nested
 * classes expose each store alone, with no fallback between them.
 */
package app.ralravia;

import android.content.Context;
import android.text.TextUtils;

import app.store.KeyValueStore;
import app.store.PropertiesStore;
import app.store.SharedPrefsStore;

public class IqidHelper {

    // SharedPreferences are read first; the properties file is the fallback
    public static KeyValueStore prefsStore = new SharedPrefsStore();
    /**
     * Both stores are public and non-final, and every method reads the field at call time, so
     * replacing one changes all lookups and writes here.
     */
    public static KeyValueStore fileStore = new PropertiesStore();

    public static String getValue(Context context, String file, String key) {
        String value = prefsStore.get(context, file, key, "");
        // A missing key and a stored empty string look the same here, so either one sends the
        // lookup to the file store.
        return !(TextUtils.isEmpty(value)) ? value : fileStore.get(context, file, key, "");
    }

    public static String getFakeQyid(Context context) {
        String value = prefsStore.get(context, "iqid_v2", "fake_qyid", "");
        return !(TextUtils.isEmpty(value)) ? value : fileStore.get(context, "iqid_v2", "fake_qyid", "");
    }

    public static boolean needsRefreshQyid(Context context) {
        int value = prefsStore.get(context, "iqid_v2", "fetch_need_refresh_qyid", 0);
        // Only a positive preference value is kept: a stored 2 is returned without consulting the
        // file, while 0 or a negative value is replaced by the file's value.
        value = value > 0 ? value : fileStore.get(context, "iqid_v2", "fetch_need_refresh_qyid", 0);
        // Only exactly 1 means refresh; with preference 0 and file 1 this returns true, but with
        // preference 2 it returns false.
        return value == 1;
    }

    public static String getCloudIqid(Context context) {
        String value = prefsStore.get(context, "iqid_v2", "cloud_iqid", "");
        return !(TextUtils.isEmpty(value)) ? value : fileStore.get(context, "iqid_v2", "cloud_iqid", "");
    }

    /** Keeps a value in the preferences, where getValue looks first. */
    public static void saveValue(Context context, String file, String key, String value) {
        prefsStore.put(context, file, key, value);
    }

    /** Keeps a value in the properties file, getValue's fallback, which is written out at once. */
    public static void saveValueCommit(Context context, String file, String key, String value) {
        fileStore.put(context, file, key, value);
    }

    /** prefsStore under the typed names IqidFetcher reads and writes through. */
    public static final class SharedPrefsReader {
        /**
         * Both nested classes hold only static members and cannot be instantiated.
         */
        private SharedPrefsReader() {
        }

        public static long getLong(Context context, String file, String key, long defValue) {
            return prefsStore.get(context, file, key, defValue);
        }

        public static int getInt(Context context, String file, String key, int defValue) {
            return prefsStore.get(context, file, key, defValue);
        }

        public static void putString(Context context, String file, String key, String value) {
            prefsStore.put(context, file, key, value);
        }

        public static void putInt(Context context, String file, String key, int value) {
            prefsStore.put(context, file, key, value);
        }

        public static void putLong(Context context, String file, String key, long value) {
            prefsStore.put(context, file, key, value);
        }
    }

    /** fileStore, the properties fallback, under the same typed names. */
    public static final class FallbackPrefsReader {
        private FallbackPrefsReader() {
        }

        /**
         * Reads only the file store and never consults the preferences.
         */
        public static long getLong(Context context, String file, String key, long defValue) {
            return fileStore.get(context, file, key, defValue);
        }

        public static int getInt(Context context, String file, String key, int defValue) {
            return fileStore.get(context, file, key, defValue);
        }

        public static void putString(Context context, String file, String key, String value) {
            fileStore.put(context, file, key, value);
        }

        public static void putInt(Context context, String file, String key, int value) {
            fileStore.put(context, file, key, value);
        }

        public static void putLong(Context context, String file, String key, long value) {
            fileStore.put(context, file, key, value);
        }
    }
}
