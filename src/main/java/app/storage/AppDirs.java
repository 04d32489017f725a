package app.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's storage folders: internal ones under the files dir, external ones under the app's
 * external files dir. Each folder is made on first use and remembered until {@link #clearDirs}.
 */
public final class AppDirs {

    private static final Map<String, File> dirs = new ConcurrentHashMap<>();

    private AppDirs() {
    }

    /** An internal folder under the files dir. */
    public static File getDir(Context context, String sub) {
        return remember("in:" + sub, new File(context.getFilesDir(), sub == null ? "" : sub));
    }

    /** An internal folder under the cache dir. */
    public static File getInternalCacheDir(Context context, String sub) {
        return remember("cache:" + sub, new File(context.getCacheDir(), sub == null ? "" : sub));
    }

    /** Makes the internal folder {@code sub} (the files dir itself for null). */
    public static File ensureDir(Context context, String sub) {
        return getDir(context, sub);
    }

    /** The external files folder of the given type, or null when external storage is off. */
    public static File getExternalDir(Context context, String type) {
        return getExternalDir(context, type, true);
    }

    public static File getExternalDir(Context context, String type, boolean create) {
        if (isExternalStorageDisabled()) {
            return null;
        }
        File dir = context.getExternalFilesDir(type);
        if (dir != null && create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getExternalFilesDir(Context context, String type) {
        return getExternalDir(context, type, true);
    }

    /** {@code sub} under the app's external storage, the internal files dir when there is none. */
    public static File getStorageDir(Context context, String sub) {
        File root = getExternalDir(context, null, true);
        if (root == null) {
            return getDir(context, sub);
        }
        return remember("ex:" + sub, new File(root, sub == null ? "" : sub));
    }

    public static File getExternalStorageDir(Context context, String sub) {
        return getStorageDir(context, sub);
    }

    /** The folder the user's files go to: external storage when there is some. */
    public static File getUserPreferFilesDir(Context context, String sub) {
        return getStorageDir(context, sub);
    }

    public static String getRootPath(Context context) {
        File root = getExternalDir(context, null, true);
        return (root != null ? root : context.getFilesDir()).getAbsolutePath();
    }

    public static boolean isExternalStorageDisabled() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Scoped storage (Android 10 and later): other apps' folders can't be written. */
    public static boolean isSandboxModel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Forgets the remembered folders; the next call resolves and makes them again. */
    public static void clearDirs(Context context) {
        dirs.clear();
    }

    private static File remember(String key, File dir) {
        File known = dirs.get(key);
        if (known != null && known.exists()) {
            return known;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dirs.put(key, dir);
        return dir;
    }
}
