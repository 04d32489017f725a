/*
 * Logging wrappers for the publish module. All of them write under the fixed Android tag
 * "muses-publish" and prefix the message with the caller's tag and a space. Each call is dropped
 * unless MusesLogSwitcher's switch is on, so nothing is logged while it is off, whatever the
 * level.
 */
package com.iqiyi.muses.publish.utils;

import android.util.Log;

import com.iqiyi.muses.utils.MusesLogSwitcher;

import kotlin.jvm.internal.Intrinsics;

public final class MusesPublishLoggerKt {
    /**
     * This is the Android log tag for every call. The tag parameter only becomes part of the
     * message text.
     */
    public static final String TAG = "muses-publish";

    public static final void info(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            // Example: tag "Upload" with log "start" is written as "Upload start" under
            // "muses-publish".
            Log.i(TAG, tag + ' ' + log);
        }
    }

    public static final void debug(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.d(TAG, tag + ' ' + log);
        }
    }

    public static final void warn(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.w(TAG, tag + ' ' + log);
        }
    }

    /**
     * This overload passes the throwable to Log.w so its stack trace is logged with the message.
     * th must be non-null.
     */
    public static final void warn(String tag, String log, Throwable th) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        Intrinsics.checkNotNullParameter(th, "th");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.w(TAG, tag + ' ' + log, th);
        }
    }

    public static final void err(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.e(TAG, tag + ' ' + log);
        }
    }

    public static final void verbose(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.v(TAG, tag + ' ' + log);
        }
    }
}
