/*
 * Resource kinds, each carrying the integer reported for it in statistics: 1 through 18 in
 * declaration order, and -1 for CUSTOM_RES. @Keep on the type and on each constant stops code
 * shrinking from removing or renaming them.
 */
package com.iqiyi.muses.statistics.data;

import androidx.annotation.Keep;

@Keep
public enum ResType {
    @Keep AUDIO(1),
    @Keep FILTER(2),
    @Keep STICKER(3),
    @Keep CAMERA_ITEM(4),
    @Keep FONT(5),
    @Keep EFFECT(6),
    @Keep TRANSITION(7),
    @Keep VIDEO(8),
    @Keep AUDIO_EFFECT(9),
    @Keep FONT_EFFECT(10),
    @Keep FONT_ART(11),
    @Keep ANIMATION_VIDEO(12),
    @Keep ANIMATION_STICKER(13),
    @Keep ANIMATION__FONT(14),
    @Keep VIDEO_TEMPLATE(15),
    @Keep CANVAS(16),
    @Keep TEMPLATE(17),
    @Keep DUB(18),
    @Keep CUSTOM_RES(-1);
    
    /**
     * No two constants share a value; getBiValue returns this same field.
     */
    public final int biValue;

    private ResType(int biValue) {
        this.biValue = biValue;
    }

    public final int getBiValue() {
        return this.biValue;
    }
}
