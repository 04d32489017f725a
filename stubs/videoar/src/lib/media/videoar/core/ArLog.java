package lib.media.videoar.core;

import android.util.Log;

/**
 * Stand-in for the AR SDK's log helper (the SDK is native and served by no registry): writes to
 * logcat at or above the level that setLogLevel set (android.util.Log priorities, DEBUG by
 * default).
 */
public final class ArLog {
    private static int level = Log.DEBUG;

    private ArLog() {
    }

    public static void setLogLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }
}
