package app.settings;

/**
 * A small key-value store for app settings and screen flags (SharedPrefsStorage keeps it in the
 * "app_config" preferences file).
 */
public interface KvStorage {

    /** Returns the stored value (or defaultValue when absent), then stores newValue in its place. */
    boolean getAndPutBoolean(String key, boolean defaultValue, boolean newValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);
}
