/*
 * Android logging for the uploader. Each method first rejects a null tag or message through the
 * Kotlin intrinsics. It then writes to android.util.Log only while MusesLogSwitcher reports
 * logging as turned on. The switch is read on every call, so turning it off silences all of these
 * methods at once.
 */
package com.iqiyi.muses.uploader.utils;

import android.util.Log;

import com.iqiyi.muses.utils.MusesLogSwitcher;

import kotlin.jvm.internal.Intrinsics;

public final class MusesUploaderLoggerKt {
    /**
     * Every message goes out under this one Android tag, with the caller's tag only prefixed to
     * the text, so filtering logcat by "muses-uploader" catches all uploader output.
     */
    public static final String TAG = "muses-uploader";

    public static final void debug(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            // The caller tag and the message are joined by a single space, e.g. tag "Upload" and
            // log "start" give "Upload start".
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

    /**
     * Overload that also passes the throwable to Log.w, so its stack trace is printed after the
     * message.
     */
    public static final void warn(String tag, String log, Throwable th) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        Intrinsics.checkNotNullParameter(th, "th");
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.w(TAG, tag + ' ' + log, th);
        }
    }
}
