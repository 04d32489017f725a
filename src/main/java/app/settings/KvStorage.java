package app.settings;

/**
 * A key-value store for the app's settings; SharedPrefsStorage keeps it in SharedPreferences.
 */
public interface KvStorage {
    /** Returns the stored value (defaultValue when absent), then stores newValue. */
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
