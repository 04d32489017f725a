package app.lib.device.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageVolume;

import java.io.File;
import java.lang.reflect.Method;

/**
 * One storage volume of the device, as the device report reads it: its root path and its mount
 * state (an Environment.MEDIA_* value), from a StorageVolume (API 24+), from the StorageVolume
 * object older releases hand out through reflection, or from a plain path.
 */
public class StorageVolumeInfo {
    public String path = "";
    public String state = Environment.MEDIA_UNKNOWN;

    public StorageVolumeInfo(StorageVolume volume, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && volume.getDirectory() != null) {
            path = volume.getDirectory().getAbsolutePath();
        } else {
            Object volumePath = invoke(volume, "getPath");
            path = volumePath == null ? "" : volumePath.toString();
        }
        state = volume.getState();
    }

    /** A volume object of an older release: its getPath() and getState() are read by reflection. */
    public StorageVolumeInfo(Object volume, Context context) {
        Object volumePath = invoke(volume, "getPath");
        path = volumePath == null ? "" : volumePath.toString();
        Object volumeState = invoke(volume, "getState");
        state = volumeState != null ? volumeState.toString() : stateOf(path);
    }

    public StorageVolumeInfo(String path, Context context) {
        this.path = path == null ? "" : path;
        this.state = stateOf(this.path);
    }

    /** The volume's root is a readable directory. */
    public boolean isAvailable(Context context) {
        File root = new File(path);
        return root.isDirectory() && root.canRead();
    }

    public long getTotalSpace() {
        return new File(path).getTotalSpace();
    }

    private static String stateOf(String path) {
        try {
            return Environment.getExternalStorageState(new File(path));
        } catch (RuntimeException e) {
            return Environment.MEDIA_UNKNOWN;
        }
    }

    private static Object invoke(Object target, String name) {
        try {
            Method method = target.getClass().getMethod(name);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception e) {
            return null;
        }
    }
}
