package lib.video.router.core.util;

import android.util.Log;

/**
 * The router's log. It writes only while logEnabled is set (QYRouterInitializer sets it from its
 * builder); a LogCallback, when set, gets every line too.
 */
public final class RouteLogger {
    /** Gets each line that the router logs. */
    public interface LogCallback {
        void log(String tag, String message);
    }

    public static volatile boolean logEnabled;

    public static volatile LogCallback callback;

    private RouteLogger() {
    }

    public static void logDebug(String tag, String message) {
        if (logEnabled) {
            Log.d(tag, message);
            LogCallback cb = callback;
            if (cb != null) {
                cb.log(tag, message);
            }
        }
    }

    public static void logError(String tag, String message) {
        if (logEnabled) {
            Log.e(tag, message);
            LogCallback cb = callback;
            if (cb != null) {
                cb.log(tag, message);
            }
        }
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void error(String tag, String message) {
        logError(tag, message);
    }
}
