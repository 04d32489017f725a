/*
 * Typed storage contract keyed by a file name and a key, with each get taking a default, which
 * both implementations here return when the key is absent.
 */
package app.store;

import android.content.Context;

public interface KeyValueStore {
    void put(Context context, String file, String key, String value);
    void put(Context context, String file, String key, int value);
    void put(Context context, String file, String key, long value);

    String get(Context context, String file, String key, String defValue);
    int get(Context context, String file, String key, int defValue);
    long get(Context context, String file, String key, long defValue);

}
