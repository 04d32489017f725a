/*
 * Stand-in for the QQ Open SDK's log (the SDK is not served by any registry).
 */
package shared.tencent.open.log;

import android.util.Log;

public final class OpenSdkLog {
    public static boolean debug;

    private OpenSdkLog() {
    }

    public static void info(String tag, String message) {
        if (debug) Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        if (debug) Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable error) {
        if (debug) Log.d(tag, message, error);
    }

    public static void trace(String tag, String message) {
        if (debug) Log.v(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (debug) Log.v(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
