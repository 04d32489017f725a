package app.kit.log;

import android.util.Log;

/**
 * The kit's log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
