package app.lib.device.utils;

import android.text.TextUtils;

import java.io.File;

/** Checks on the storage paths the device report collects. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** A non-empty path of an existing directory. */
    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }
}
