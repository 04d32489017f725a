/*
 * Device description strings built from android.os.Build and /proc/cpuinfo: the OS release, a
 * normalised model name and the SoC name. getSoc repeats the logic of DeviceUtilsKt.getSoc, so a
 * change to how the SoC is parsed must be made in both places to keep them in step.
 */
package com.iqiyi.muses.utils;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DevicesUtilsKt {
    /**
     * Returns the user-visible release string from Build.VERSION.RELEASE as-is, not the numeric
     * API level.
     */
    public static final String getOsVersion() {
        String str = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(str, "Build.VERSION.RELEASE");
        return str;
    }

    /**
     * Strips all whitespace from Build.MODEL and upper-cases the rest, e.g. "Pixel 6 Pro" becomes
     * "PIXEL6PRO", so models that differ only in spacing or case give the same key.
     */
    public static final String getPhoneModel() throws IOException {
        CharSequence model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "Build.MODEL");
        // Keep only the characters the predicate does not reject.
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < model.length(); index++) {
            char charAt = model.charAt(index);
            // Kotlin's isWhitespace also matches tabs and Unicode space characters, so these are
            // removed as well, not just ASCII spaces.
            if (!CharsKt.isWhitespace(charAt)) {
                builder.append(charAt);
            }
        }
        String filtered = builder.toString();
        Intrinsics.checkNotNullExpressionValue(filtered, "filterNotTo(StringBuilder(), predicate).toString()");
        // The no-argument toUpperCase uses the device's default locale, so the same model can be
        // upper-cased differently under some locales.
        String upperCase = filtered.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase()");
        return upperCase;
    }

    /** Takes the SoC from the "Hardware" line of /proc/cpuinfo, falling back to Build.HARDWARE. */
    public static final String getSoc() {
        Object defaultValue = null;
        Object result;
        try {
            Iterable lines = FilesKt.readLines(new File("/proc/cpuinfo"), kotlin.text.Charsets.UTF_8);
            ArrayList<Object> list = new ArrayList<>();
            for (Object line : lines) {
                if (StringsKt.contains((String) line, "Hardware", true)) {
                    list.add(line);
                }
            }
            String hardwareLine = (String) CollectionsKt.getOrNull(list, 0);
            if (hardwareLine != null) {
                // Keeps the text after the first space of the first matching line; a line with no
                // space is returned whole.
                result = StringsKt.substringAfter(hardwareLine, ' ', hardwareLine);
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Both a read failure and a missing Hardware line end up null here and so fall through to
        // Build.HARDWARE.
        String soc = (String) (!(result instanceof Result.Failure) ? result : defaultValue);
        if (soc == null) {
            soc = Build.HARDWARE;
            Intrinsics.checkNotNullExpressionValue(soc, "Build.HARDWARE");
        }
        return soc;
    }
}
