/*
 * Backs each file name with the Android SharedPreferences of that name in private mode. Writes use
 * apply, which writes to disk asynchronously. The int and long getters accept values stored as
 * text by parsing them, and the int and long writers fall back to text if the typed write throws.
 */
package app.store;

import android.content.Context;

public class SharedPrefsStore implements KeyValueStore{
    @Override
    public void put(Context context, String file, String key, int value) {
        try {
            context.getSharedPreferences(file, 0).edit().putInt(key, value).apply();
        } catch (Exception e) {
            // The fallback stores decimal text, which get(int) can still read through its
            // ClassCastException path.
            context.getSharedPreferences(file, 0).edit().putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public int get(Context context, String file, String key, int defValue) {
        try {
            // getInt throws ClassCastException when the key holds another type, such as a String
            // or a long.
            return context.getSharedPreferences(file, 0).getInt(key, defValue);
        } catch (ClassCastException e) {
            try {
                // Text "42" parses to 42. Text that is not a number, or a stored long that fails
                // getString too, lands in the ignored catch and returns defValue.
                String value = context.getSharedPreferences(file, 0).getString(key, String.valueOf(defValue));
                if (value != null) {
                    return Integer.parseInt(value);
                }
            } catch (Exception ignore) {

            }
        }
        return defValue;
    }

    @Override
    public long get(Context context, String file, String key, long defValue) {
        try {
            // Reads like the int getter: an int stored under the key fails getLong and then
            // getString, so defValue is returned.
            return context.getSharedPreferences(file, 0).getLong(key, defValue);
        } catch (ClassCastException e) {
            try {
                String value = context.getSharedPreferences(file, 0).getString(key, String.valueOf(defValue));
                if (value != null) {
                    return Long.parseLong(value);
                }
            } catch (Exception ignore) {

            }
        }
        return defValue;
    }

    @Override
    public void put(Context context, String file, String key, long value) {
        try {
            context.getSharedPreferences(file, 0).edit().putLong(key, value).apply();
        } catch (Exception e) {
            context.getSharedPreferences(file, 0).edit().putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public String get(Context context, String file, String key, String defValue) {
        try {
            // A non-string value stored under the key causes a printed stack trace and returns
            // defValue.
            return context.getSharedPreferences(file, 0).getString(key, defValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    @Override
    public void put(Context context, String file, String key, String value) {
        try {
            context.getSharedPreferences(file, 0).edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
