package app.crash.core.util;

import android.util.Log;

/** The performance monitors' log: written only while debug is on. */
public final class LogUtils {
    public static volatile boolean debug;

    private LogUtils() {
    }

    public static void log(String tag, String message) {
        if (debug) {
            Log.i(tag, message);
        }
    }

    public static void logArgs(String tag, Object[] args) {
        if (debug) {
            Log.i(tag, formatArgs(args));
        }
    }

    /** The arguments joined into one line; null ones are left out. */
    public static String formatArgs(Object[] args) {
        StringBuilder builder = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (arg != null) {
                    builder.append(arg);
                }
            }
        }
        return builder.toString();
    }
}
