/*
 * Stores each file name as a Java Properties file under the app's files directory, in a .config
 * folder with a .properties suffix, and keeps one Properties object per name in memory. Every read
 * and every write first reloads the file into that cached object. A write then sets the key to its
 * string form and rewrites the whole file. Failures are logged, and reads return the caller's
 * default instead of throwing.
 */
package app.store;

import android.content.Context;

import device.id.io.IoUtils;
import fingerprint.core.FingerPrintUtils;
import app.helpers.Helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesStore implements KeyValueStore{

    /**
     * The map holds one Properties object per file name and is never cleared, so keys loaded
     * earlier stay in it even after they vanish from disk.
     */
    public Map<String, Properties> cache = new ConcurrentHashMap<String, Properties>();

    @Override
    public void put(Context context, String file, String key, String value) {
        putValue(context, file, key, value);
    }

    @Override
    public String get(Context context, String file, String key, String defValue) {
        try {
            // getProperty returns the default only for an absent key; a key stored as empty text
            // comes back as an empty string.
            return loadProperties(context, file).getProperty(key, defValue);
        } catch (Throwable t) {
            FingerPrintUtils.logThrowable(t);
        }
        return defValue;
    }

    @Override
    public void put(Context context, String file, String key, int value) {
        putValue(context, file, key, value);
    }

    @Override
    public void put(Context context, String file, String key, long value) {
        putValue(context, file, key, value);
    }


    public final void putValue(Context context, String file, String key, Object value) {
        try {
            Properties properties = loadProperties(context, file);
            // Ints and longs are stored as decimal text, so 5 becomes "5", which the numeric
            // getters later parse.
            properties.put(key, String.valueOf(value));
            // The whole cached object is written, including every key merged into it by earlier
            // loads.
            saveProperties(context, file, properties);
        } catch (Throwable t) {
            FingerPrintUtils.logThrowable(t);
        }
    }

    @Override
    public int get(Context context, String file, String key, int defValue) {
        try {
            // The default goes through getProperty as text and is parsed back. Stored text such as
            // "abc", or "5000000000" (too large for an int), throws NumberFormatException, which
            // is logged before defValue is returned.
            return Integer.parseInt(loadProperties(context, file).getProperty(key, String.valueOf(defValue)));
        } catch (Throwable t) {
            FingerPrintUtils.logThrowable(t);
        }
        return defValue;
    }

    // Returns the cached Properties for the file, reloaded from disk when the file exists
    public final Properties loadProperties(Context context, String file) {
        Properties properties = cache.get(file);
        if (properties == null) {
            properties = new Properties();
            cache.put(file, properties);
        }
        // The same path construction appears in saveProperties, so reads and writes address one
        // file.
        File propFile = new File(context.getFilesDir(), Helpers.concatStrings3(".config/", file, ".properties"));
        if (propFile.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(propFile);
                // load adds or overwrites keys without clearing the object first, so it merges the
                // file's contents over what the cache already holds.
                properties.load(fileInputStream);
            } catch (IOException e) {
                FingerPrintUtils.logException(e);
            } catch (IllegalArgumentException e2) {
                FingerPrintUtils.logException(e2);
            } finally {
                IoUtils.close(fileInputStream);
            }
        }

        return properties;
    }

    @Override
    public long get(Context context, String file, String key, long defValue) {
        try {
            // Parsing works as in the int getter: an absent key yields defValue, and text that is
            // not a valid long is logged and yields defValue.
            return Long.parseLong(loadProperties(context, file).getProperty(key, String.valueOf(defValue)));
        } catch (Throwable t) {
            FingerPrintUtils.logThrowable(t);
        }
        return defValue;
    }


    public final void saveProperties(Context context, String file, Properties properties) {
        File propFile = new File(context.getFilesDir(), Helpers.concatStrings3(".config/", file, ".properties"));

        FileOutputStream fileOutputStream = null;
        try {
            // The .config directory is created when missing; if the file still cannot be created
            // the IOException is only printed and nothing is written.
            propFile.getParentFile().mkdirs();
            if (!propFile.exists()) {
                propFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(propFile);
            // FileOutputStream truncates the file, so the stored file always mirrors the full
            // cached object.
            properties.store(fileOutputStream, "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fileOutputStream);
        }
    }

}
