/*
 * Reads /proc/cpuinfo and keeps the lines that contain "Hardware" in any letter case. It returns
 * the text after the first space of the first such line. A read failure or no match falls back to
 * Build.HARDWARE, so the result is never null.
 */
package com.iqiyi.muses.utils;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceUtilsKt {
    /** Takes the SoC from the "Hardware" line of /proc/cpuinfo, falling back to Build.HARDWARE. */
    public static final String getSoc() {
        Object defaultValue = null;
        Object result;
        try {
            Iterable lines = FilesKt.readLines(new File("/proc/cpuinfo"), kotlin.text.Charsets.UTF_8);
            ArrayList<Object> list = new ArrayList<>();
            for (Object line : lines) {
                // The match is case-insensitive and may fall anywhere in the line, so any line
                // containing "hardware" counts.
                if (StringsKt.contains((String) line, "Hardware", true)) {
                    list.add(line);
                }
            }
            String hardwareLine = (String) CollectionsKt.getOrNull(list, 0);
            if (hardwareLine != null) {
                // For "Hardware\t: X" the first space follows the colon, giving "X"; for "Hardware
                // : X" the result is ": X"; a line with no space is returned whole.
                result = StringsKt.substringAfter(hardwareLine, ' ', hardwareLine);
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A failure from reading the file is treated like a missing line, so both reach the
        // Build.HARDWARE fallback.
        String soc = (String) (!(result instanceof Result.Failure) ? result : defaultValue);
        if (soc == null) {
            soc = Build.HARDWARE;
            Intrinsics.checkNotNullExpressionValue(soc, "Build.HARDWARE");
        }
        return soc;
    }
}
