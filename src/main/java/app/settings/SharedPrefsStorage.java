/*
 * Stores key-value settings in a single SharedPreferences file named "app_config". Each write
 * opens an editor, sets one key and calls apply. apply updates the in-memory values at once and
 * writes to disk in the background, so a read right after a put sees the new value. Reads pass the
 * caller's default through for missing keys.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;

public final class SharedPrefsStorage implements KvStorage {
    public final SharedPreferences prefs;
    public final Application application;

    public SharedPrefsStorage(Application application) {
        this.application = application;
        // Mode 0 is Context.MODE_PRIVATE, which keeps the file private to this app.
        this.prefs = this.application.getSharedPreferences("app_config", 0);
    }

    // Returns the stored value, then stores newValue in its place.
    @Override
    public boolean getAndPutBoolean(String key, boolean defaultValue, boolean newValue) {
        // The read happens before the edit, so the value returned is the one stored before
        // newValue, or defaultValue if the key was absent.
        boolean previous = this.prefs.getBoolean(key, defaultValue);
        SharedPreferences preferences = this.prefs;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, newValue);
        editor.apply();
        return previous;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // If the lookup yields null, defaultValue is returned instead; with a null default, the
        // result stays null.
        String stored = this.prefs.getString(key, defaultValue);
        String result = stored;
        if (stored == null) {
            result = defaultValue;
        }

        return result;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences preferences = this.prefs;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences preferences = this.prefs;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences preferences = this.prefs;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences preferences = this.prefs;
        SharedPreferences.Editor editor = preferences.edit();
        // Passing a null value to SharedPreferences.Editor.putString removes the key, so a later
        // getString returns the default.
        editor.putString(key, value);
        editor.apply();
    }
}
