package lib.core.utils.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import log.core.DebugLog2;
import org.velreren.context.QyContext;

/**
 * The storage volumes the app can write to (its files folders on each external volume, else its
 * internal files folder), which the download core checks free space on.
 */
public class StorageHelper {

    public static final List<StorageItem> storageItems = new CopyOnWriteArrayList<>();

    /** Scans the volumes once, with the application context. */
    public static void init() {
        if (storageItems.isEmpty()) {
            scan(QyContext.getAppContext());
        }
    }

    /** Scans the volumes again: each mounted external files folder, else the internal one. */
    public static void scan(Context context) {
        if (context == null) {
            return;
        }
        List<StorageItem> items = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                    items.add(new StorageItem(dir.getAbsolutePath()));
                }
            }
        }
        if (items.isEmpty()) {
            items.add(new StorageItem(context.getFilesDir().getAbsolutePath()));
        }
        storageItems.clear();
        storageItems.addAll(items);
        DebugLog2.debugArgs("StorageHelper", "storage items:", storageItems);
    }

    /** The app's folder of the given type on the primary external volume, or null if none. */
    public static File getExternalFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        return dir;
    }
}
