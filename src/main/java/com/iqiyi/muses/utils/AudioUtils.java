/*
 * Finds the loudest sample in a buffer of 16-bit audio samples, read two bytes at a time through
 * MuseUtil.getShort.
 */
package com.iqiyi.muses.utils;

import kotlin.jvm.internal.Intrinsics;

public final class AudioUtils {
    public static final AudioUtils INSTANCE = new AudioUtils();

    public final short calculateMaxAmplitude(byte[] buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        int max = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            int abs = Math.abs(MuseUtil.getShort(buffer, i));
            if (max < abs) {
                max = abs;
            }
        }
        // The absolute value of the lowest sample, -32768, is 32768, which does not fit in a
        // short, so it is clamped to 32767; an empty buffer returns 0.
        return (short) (max > 32767 ? 32767 : max);
    }
}
