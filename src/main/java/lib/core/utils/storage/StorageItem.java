package lib.core.utils.storage;

import android.os.StatFs;

/** One storage volume the downloads may write to, under its root path. */
public class StorageItem {

    public final String path;

    public StorageItem(String path) {
        this.path = path;
    }

    /** Bytes an app may still write on the volume. */
    public long getAvailableSize() {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    /** Bytes free on the volume, the reserved blocks included. */
    public long getFreeSize() {
        try {
            return new StatFs(path).getFreeBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    @Override
    public String toString() {
        return "StorageItem{path=" + path + ", available=" + getAvailableSize() + ", free=" + getFreeSize() + "}";
    }
}
