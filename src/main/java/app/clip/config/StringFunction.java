/*
 * Kotlin one-argument function that maps a non-null string to its FingerPrintUtils.md5 value; the
 * shared INSTANCE can be passed wherever a Function1<String, String> is expected.
 */
package app.clip.config;

import fingerprint.core.FingerPrintUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringFunction extends Lambda<String> implements Function1<String, String> {

    public static final StringFunction INSTANCE = new StringFunction();

    public StringFunction() {
        super(1);
    }

    @Override
    public String invoke(final String string) {
        Intrinsics.checkNotNullParameter(string, "it");
        return FingerPrintUtils.md5(string);
    }
}
