/*
 * Derives device identifiers: a normalized phone model from Build.MODEL, and a SoC name taken from
 * the Hardware line of /proc/cpuinfo with Build.HARDWARE as the fallback. Both functions are
 * stateless and read system values on every call.
 */
package com.iqiyi.muses.corefile.utils;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DevicesUtilsKt {

    /**
     * Gets phone model.
     *
     * @return the phone model
     * @throws IOException the io exception
     */
    public static final String getPhoneModel() throws IOException {
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "Build.MODEL");

        // 去掉空白字符
        StringBuilder sb = new StringBuilder();
        // Every whitespace character is dropped, not just leading or trailing ones.
        for (char c : model.toCharArray()) {
            if (!CharsKt.isWhitespace(c)) {
                sb.append(c);
            }
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "filterNotTo(StringBuilder(), predicate).toString()");

        // Example: "Pixel 6a" becomes "Pixel6a" after filtering, then "PIXEL6A".
        String upperCase = sb2.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase()");
        return upperCase;
    }

    /**
     * Gets soc.
     *
     * @return the soc
     */
    public static final String getSoc() {
        Object result;
        try {
            List<String> lines = FilesKt.readLines(new File("/proc/cpuinfo"), kotlin.text.Charsets.UTF_8);

            ArrayList arrayList = new ArrayList();
            for (Object obj : lines) {
                // The match is case-insensitive and may hit anywhere in the line, so "hardware" or
                // "HARDWARE" lines also qualify.
                if (StringsKt.contains((String) obj, "Hardware", true)) {
                    arrayList.add(obj);
                }
            }
            // Only the first matching line is used; with no match hardwareLine is null and the result
            // falls back to Build.HARDWARE.
            String hardwareLine = (String) CollectionsKt.getOrNull((List) arrayList, 0);
            // Keeps the text after the first space; for "Hardware\t: Foo Bar" the first space
            // follows the colon, giving "Foo Bar". A line with no space is returned whole.
            result = hardwareLine != null ? StringsKt.substringAfter(hardwareLine, ' ', hardwareLine) : null;
        } catch (Throwable th) {
            // Read errors, such as an unreadable cpuinfo file, are caught and end in the
            // Build.HARDWARE fallback.
            result = ResultKt.createFailure(th);
        }
        String soc = (String) ((result instanceof Result.Failure) ? null : result);
        if (soc == null) {
            String hardware = Build.HARDWARE;
            Intrinsics.checkNotNullExpressionValue(hardware, "Build.HARDWARE");
            return hardware;
        }
        return soc;
    }
}
