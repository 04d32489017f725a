package sdk.base.deviceid.util;

import android.os.Build;

/** How files outside the app's own folders are written. */
public final class StorageMode {
    private StorageMode() {
    }

    /** From Android 10 on, shared storage is written through MediaStore. */
    public static boolean useMediaStore() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
