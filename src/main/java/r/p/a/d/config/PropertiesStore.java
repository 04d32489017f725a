/*
 * Reads a named properties file from the app's private files directory and keeps one Properties
 * object per name in a concurrent map. Each loadProperties call reloads the file into the cached
 * object, so keys from the file overwrite earlier entries while keys absent from the file persist.
 * A missing or unreadable file yields whatever the cached object already held, which is empty the
 * first time.
 */
package r.p.a.d.config;

import android.content.Context;

import app.helpers.Helpers;
import fingerprint.core.FingerPrintUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @file: r.p.a.d.config.PropertiesStore
 * @description: loads and caches property files.
 */
public class PropertiesStore {

    public Map<String, Properties> cache = new ConcurrentHashMap<>();

    /**
     * read a property file from local path.
     *
     * @param context      : context
     * @param propFileName : properties file name(do not contain file extension).
     * @return: properties object.
     */
    public final Properties loadProperties(Context context, String propFileName) {
        Properties prop = cache.get(propFileName);
        // The new object is cached before the file is read, so a failed load still leaves an empty
        // entry in the cache.
        if (null == prop) {
            prop = new Properties();
            cache.put(propFileName, prop);
        }


        // The path is joined from ".config/", the name and ".properties" under the files
        // directory, so the name must come without an extension.
        File propFile = new File(context.getFilesDir(), Helpers.concatStrings3(".config/", propFileName, ".properties"));
        if (propFile.exists()) {
            FileInputStream propertyFile = null;
            try {
                propertyFile = new FileInputStream(propFile);
                prop.load(propertyFile);
            } catch (IOException | IllegalArgumentException e) {
                FingerPrintUtils.logException(e);
            } finally {
                closeQuietly(propertyFile);
            }
        }
        return prop;
    }

    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
