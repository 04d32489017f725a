/*
 * Static logging front end that forwards each level, verbose to error, to the matching
 * MusesLoggerKt function after checking tag and message are non-null, and exposes whether logging
 * is switched on through MusesLogSwitcher.
 */
package com.iqiyi.muses.scrap;

import com.iqiyi.muses.utils.MusesLogSwitcher;
import com.iqiyi.muses.utils.MusesLoggerKt;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLog {
    /**
     * Shared instance for isDebug, the only non-static member.
     */
    public static final DebugLog INSTANCE = new DebugLog();

    /**
     * Reads the global switch on every call, so its result follows later changes to
     * MusesLogSwitcher.
     */
    public final boolean isDebug() {
        return MusesLogSwitcher.INSTANCE.getTurnOn();
    }

    public static final void v(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        MusesLoggerKt.verbose(tag, log);
    }

    public static final void d(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        MusesLoggerKt.debug(tag, log);
    }

    public static final void i(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        MusesLoggerKt.info(tag, log);
    }

    public static final void w(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        MusesLoggerKt.warn(tag, log);
    }

    /**
     * The error level maps to MusesLoggerKt.err.
     */
    public static final void e(String tag, String log) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(log, "log");
        MusesLoggerKt.err(tag, log);
    }
}
