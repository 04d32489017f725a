package app.kv;

import android.content.SharedPreferences;

/**
 * A store of string values by key, as the switch cache reads and writes it.
 */
public interface BackupStore {

    String getString(String key, String defValue);

    boolean put(String key, String value);

    /** Every key the store holds. */
    String[] allKeys();

    /** Drops the key; the store answers as its SharedPreferences editor does. */
    SharedPreferences.Editor remove(String key);
}
