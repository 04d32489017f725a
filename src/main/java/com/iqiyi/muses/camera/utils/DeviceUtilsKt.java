/*
 * Reports the device's SoC name, taken from the first line of /proc/cpuinfo that mentions
 * Hardware. It falls back to Build.HARDWARE when the file can't be read or has no such line.
 */
package com.iqiyi.muses.camera.utils;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

public final class DeviceUtilsKt {

    // Reads the "Hardware" line of /proc/cpuinfo, falling back to Build.HARDWARE
    public static final String getSoc() {
        String soc;
        try {
            Iterable lines = FilesKt.readLines(new File("/proc/cpuinfo"), kotlin.text.Charsets.UTF_8);
            ArrayList hardwareLines = new ArrayList<>();
            for (Object line : lines) {
                // The match ignores case, so lines containing hardware or HARDWARE count as well.
                if (StringsKt.contains((String) line, "Hardware", true)) {
                    hardwareLines.add(line);
                }
            }
            String hardwareLine = (String) CollectionsKt.getOrNull(hardwareLines, 0);
            // Keeps the text after the first space, so "Hardware\t: ABC" becomes "ABC"; a matching
            // line with no space is returned whole.
            soc = hardwareLine != null ? StringsKt.substringAfter(hardwareLine, ' ', hardwareLine) : null;
        } catch (Throwable th) {
            // Any read or parse failure leaves soc null, which sends control on to Build.HARDWARE.
            soc = null;
        }
        String str = soc;
        if (str == null) {
            str = Build.HARDWARE;
        }
        return str;
    }
}
