/*
 * Logs through android.util.Log under the one fixed tag muses-camera, putting the caller's tag and
 * a space before the message. Every method first reads MusesCameraLogSwitcher.turnOn, so setting
 * that flag to false silences all of them at once.
 */
package com.iqiyi.muses.camera.utils;

import android.util.Log;

public final class MusesCameraLoggerKt {

    public static final String TAG = "muses-camera";
    public static final void debug(String tag, String log) {
        if (MusesCameraLogSwitcher.turnOn) {
            // For example, debug("Cam", "ready") writes "Cam ready" at debug level under the
            // muses-camera tag.
            Log.d(TAG, tag + ' ' + log);
        }
    }

    public static final void verbose(String tag, String log) {
        if (MusesCameraLogSwitcher.turnOn) {
            Log.v(TAG, tag + ' ' + log);
        }
    }

    public static final void info(String tag, String log) {
        if (MusesCameraLogSwitcher.turnOn) {
            Log.i(TAG, tag + ' ' + log);}
    }

    public static final void warn(String tag, String log) {
        if (MusesCameraLogSwitcher.turnOn) {
            Log.w(TAG, tag + ' ' + log);
        }
    }

    public static final void err(String tag, String log) {
        if (MusesCameraLogSwitcher.turnOn) {
            Log.e(TAG, tag + ' ' + log);}
    }

    /**
     * These overloads also pass the Throwable on, so Log prints its stack trace after the message.
     */
    public static final void warn(String tag, String log, Throwable th) {
        if (MusesCameraLogSwitcher.turnOn) {
            Log.w(TAG, tag + ' ' + log, th);}
    }

    public static final void err(String tag, String log, Throwable th) {
        if (MusesCameraLogSwitcher.turnOn) {
            Log.e(TAG, tag + ' ' + log, th);
        }
    }
}
