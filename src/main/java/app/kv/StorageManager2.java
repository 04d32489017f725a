package app.kv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's named key-value stores (the switch cache keeps its switches in "lorlelio"). Each store
 * is kept in the platform's SharedPreferences file of that name.
 */
public final class StorageManager2 {
    private static volatile Context context;
    private static final Map<String, BackupStore> stores = new ConcurrentHashMap<>();

    private StorageManager2() {
    }

    /** Keeps the application context; stores are opened through it. */
    public static void initContext(Context appContext) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    /** The store of that name, opened once; initContext must have run first. */
    public static BackupStore getStore(String name) {
        BackupStore store = stores.get(name);
        if (store == null) {
            store = new PrefsStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
    }

    private static final class PrefsStore implements BackupStore {
        private final SharedPreferences prefs;

        PrefsStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        @Override
        public boolean put(String key, String value) {
            return prefs.edit().putString(key, value).commit();
        }

        @Override
        public String[] allKeys() {
            return prefs.getAll().keySet().toArray(new String[0]);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            SharedPreferences.Editor editor = prefs.edit().remove(key);
            editor.apply();
            return editor;
        }
    }
}
