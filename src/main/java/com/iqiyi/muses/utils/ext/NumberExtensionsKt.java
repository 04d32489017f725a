/*
 * Keeps a static counter, starting at 900000, that issues ids by pre-incrementing. The first call
 * returns 900001, and copiedNewOuterId(5) on that call returns 900006.
 */
package com.iqiyi.muses.utils.ext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NumberExtensionsKt {
    public static int randomOuterIdCounter = 900000;

    public static final int getRandomOuterIdCounter() {
        randomOuterIdCounter++;
        return randomOuterIdCounter;
    }

    public static final void setRandomOuterIdCounter(int counter) {
        randomOuterIdCounter = counter;
    }

    public static final int copiedNewOuterId(int i) {
        return getRandomOuterIdCounter() + i;
    }

    public static final long toLongOrDefault(String str, long defaultValue) {
        Intrinsics.checkNotNullParameter(str, "$this$toLongOrDefault");
        Long parsed = StringsKt.toLongOrNull(str);
        // Unparsable text such as "12a" or "" returns the default instead of throwing.
        return parsed != null ? parsed.longValue() : defaultValue;
    }
}
