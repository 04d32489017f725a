package com.iqiyi.hcim.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * The IM SDK's logger. Debug, info and trace lines are written only after toggle(true, ...) (the
 * SDK's debug switch); warnings, errors and the "always" lines always are.
 */
public final class L {
    private static final String TAG = "HCSDK";

    private static volatile boolean debug;
    private static volatile String tag = TAG;

    private L() {
    }

    /** Turns debug output on or off; the process suffix, when given, is added to the tag. */
    public static void toggle(boolean enable, String processSuffix) {
        debug = enable;
        tag = TextUtils.isEmpty(processSuffix) ? TAG : TAG + processSuffix;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** A debug line from one part of the SDK, named by subTag. */
    public static void d(String subTag, String msg) {
        d(subTag + ": " + msg);
    }

    public static void df(String format, Object... args) {
        if (debug) {
            Log.d(tag, format(format, args));
        }
    }

    /** A formatted line that is written whether or not debug output is on. */
    public static void adf(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /** A trace line, for the media (voice) helpers. */
    public static void t(String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(Throwable throwable) {
        Log.w(tag, throwable);
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    /** Logs a protocol message just sent to the IM server. */
    public static void printProtoSent(Object message) {
        if (debug) {
            Log.d(tag, "proto sent: " + message);
        }
    }

    /** Logs a protocol message just received from the IM server. */
    public static void printProtoReceived(Object message) {
        if (debug) {
            Log.d(tag, "proto received: " + message);
        }
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
