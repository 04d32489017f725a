package com.iqiyi.videoar.video_ar_sdk;

import android.util.Log;

/** The AR capture SDK's logger. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void LogI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
