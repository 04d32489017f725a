package app.config2;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's build settings from assets/app.properties (key=value lines). The export key
 * ("mkey" in pingbacks and device info) is the value under export_key; "" when the file or the
 * key is missing.
 */
public final class PropertiesLoader {
    private static Properties properties;

    private PropertiesLoader() {
    }

    private static synchronized Properties load(Context context) {
        if (properties == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getAssets().open("app.properties")) {
                loaded.load(in);
            } catch (Exception e) {
                // no settings file: every key reads as missing
            }
            properties = loaded;
        }
        return properties;
    }

    public static String getExportKey(Context context) {
        return load(context).getProperty("export_key", "");
    }
}
