/*
 * Writes debug and warning lines to the Android log under the fixed tag "muses-stats". Each
 * message is prefixed with the caller's tag and a space, and is written only while the shared
 * switch is on.
 */
package com.iqiyi.muses.statistics.utils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class MusesStatsLoggerKt {

    public static final String TAG = "muses-stats";

    public static final void debug(String tag, String log) {
        // A null tag or log throws before the switch is checked.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesStatsLogSwitcher.INSTANCE.getTurnOn()) {
            Log.d(TAG, tag + ' ' + log);
        }
    }

    public static final void warn(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        if (MusesStatsLogSwitcher.INSTANCE.getTurnOn()) {
            Log.w(TAG, tag + ' ' + log);
        }
    }
}
