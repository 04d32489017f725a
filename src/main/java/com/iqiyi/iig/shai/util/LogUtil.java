package com.iqiyi.iig.shai.util;

import android.util.Log;

/**
 * The detection SDK's logger, filtered by a level in android.util.Log terms (VERBOSE 2 to ERROR
 * 6): a line is written when its level is at least the one set, INFO by default.
 */
public final class LogUtil {
    private static volatile int logLevel = Log.INFO;

    private LogUtil() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void LogV(String tag, String msg) {
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void LogD(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LogI(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void LogE(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
