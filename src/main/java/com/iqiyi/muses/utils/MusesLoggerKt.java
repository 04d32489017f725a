/*
 * Logging helpers over android.util.Log, one per level. Each method first rejects a null tag or
 * message through the Kotlin null checks. It then writes only while MusesLogSwitcher reports
 * logging turned on; when logging is off, nothing is formatted or written. Every line goes out
 * under the shared "muses" tag, with the caller's tag and message joined by one space.
 */
package com.iqiyi.muses.utils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class MusesLoggerKt {
    public static final String TAG = "muses";

    public static final void debug(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            // For tag "Draft" and log "saved", this writes "Draft saved" at debug level under the
            // tag "muses".
            Log.d(TAG, tag + ' ' + log);
        }
    }

    public static final void err(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.e(TAG, tag + ' ' + log);
        }
    }

    public static final void info(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.i(TAG, tag + ' ' + log);
        }
    }

    public static final void verbose(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.v(TAG, tag + ' ' + log);
        }
    }

    public static final void warn(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.w(TAG, tag + ' ' + log);
        }
    }

    public static final void warn(String tag, String log, Throwable th) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        Intrinsics.checkNotNullParameter(th, "th");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            // Only this overload hands the Throwable to Log.w, so its stack trace follows the
            // message.
            Log.w(TAG, tag + ' ' + log, th);
        }
    }
}
