package app.log;

import android.util.Log;

/** Debug and info lines of the app's screens, written while the debug log is on. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        if (DebugLog.enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (DebugLog.enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
