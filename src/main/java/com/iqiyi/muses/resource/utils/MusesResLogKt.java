/*
 * Debug and warn helpers that check both arguments are non-null, join tag and message with one
 * space, and log them through DebugLog under the shared muses-res tag.
 */
package com.iqiyi.muses.resource.utils;

import com.iqiyi.muses.scrap.DebugLog;

import kotlin.jvm.internal.Intrinsics;

public final class MusesResLogKt {
    public static final String TAG = "muses-res";

    public static final void debug(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        DebugLog.d(TAG, tag + ' ' + log);
    }

    public static final void warn(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        DebugLog.w(TAG, tag + ' ' + log);
    }
}
