package app.dirs;

import android.os.Build;
import android.os.Environment;

/**
 * The app's storage folders.
 */
public final class AppDirs {

    private AppDirs() {
    }

    /**
     * Whether the app runs in the scoped-storage sandbox (Android 10 and up, without legacy
     * external storage), where it can't write files outside its own folders.
     */
    public static boolean isSandboxModel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
