/*
 * Holds fixed bounds on hardware encoding width and height. They are set once in the constructor
 * and read through getters, and the no-argument form sets all four to -1.
 */
package com.iqiyi.muses.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MusesCodecInfo {
    public final int minHwEncodeWidth;
    public final int maxHwEncodeWidth;
    public final int minHwEncodeHeight;
    public final int maxHwEncodeHeight;

    public final int getMinHwEncodeWidth() {
        return this.minHwEncodeWidth;
    }

    public final int getMaxHwEncodeWidth() {
        return this.maxHwEncodeWidth;
    }

    public final int getMinHwEncodeHeight() {
        return this.minHwEncodeHeight;
    }

    public final int getMaxHwEncodeHeight() {
        return this.maxHwEncodeHeight;
    }

    public MusesCodecInfo(int minHwEncodeWidth, int maxHwEncodeWidth, int minHwEncodeHeight, int maxHwEncodeHeight) {
        this.minHwEncodeWidth = minHwEncodeWidth;
        this.maxHwEncodeWidth = maxHwEncodeWidth;
        this.minHwEncodeHeight = minHwEncodeHeight;
        this.maxHwEncodeHeight = maxHwEncodeHeight;
    }

    // bits of mask select which arguments fall back to -1
    public MusesCodecInfo(int minHwEncodeWidth, int maxHwEncodeWidth, int minHwEncodeHeight, int maxHwEncodeHeight, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : minHwEncodeWidth, (mask & 2) != 0 ? -1 : maxHwEncodeWidth, (mask & 4) != 0 ? -1 : minHwEncodeHeight, (mask & 8) != 0 ? -1 : maxHwEncodeHeight);
    }

    public MusesCodecInfo() {
        // Mask 15 is binary 1111, which sets bits 1, 2, 4 and 8, so all four bounds become -1 and
        // the zeros passed in are ignored.
        this(0, 0, 0, 0, 15, (DefaultConstructorMarker)null);
    }
}
