/*
 * Conditional logging helpers. Each call reads MusesLogSwitcher's on flag at that moment, so a
 * change to the switch takes effect on the next call. Only when the flag is on does it write to
 * Android's Log, under the fixed tag muses-template (the same value as TAG), with the caller's tag
 * and one space placed before the message.
 */
package com.iqiyi.muses.template.utils;

import android.util.Log;

import com.iqiyi.muses.utils.MusesLogSwitcher;

public final class MusesTemplateLoggerKt {
    public static final String TAG = "muses-template";

    public static final void debug(String tag, String log) {
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.d("muses-template", tag + " " + log);
        }
    }

    public static final void err(String tag, String log) {
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.e("muses-template", tag + " " + log);
        }
    }

    public static final void info(String tag, String log) {
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.i("muses-template", tag + " " + log);
        }
    }

    public static final void verbose(String tag, String log) {
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.v("muses-template", tag + " " + log);
        }
    }

    public static final void warn(String tag, String log) {
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.w("muses-template", tag + " " + log);
        }
    }

    /**
     * Passes the throwable to Log.w so its stack trace is logged together with the message.
     */
    public static final void warn(String tag, String log, Throwable th) {
        if (MusesLogSwitcher.INSTANCE.getTurnOn()) {
            Log.w("muses-template", tag + " " + log, th);
        }
    }
}
