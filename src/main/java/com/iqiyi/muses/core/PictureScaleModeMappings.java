/*
 * Lookup table indexed by the ordinal of a PictureScaleMode, giving 1, 2 and 3 for FullFilled,
 * KeepRatio and KeepRatioClipped.
 */
package com.iqiyi.muses.core;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;

public final class PictureScaleModeMappings {

    public static final int[] pictureScaleModeMapping;

    static {
        // The array is sized to every enum constant, so any ordinal is in range, and constants not
        // listed keep 0.
        pictureScaleModeMapping = new int[EditEngine_Enum.PictureScaleMode.values().length];
        pictureScaleModeMapping[EditEngine_Enum.PictureScaleMode.FullFilled.ordinal()] = 1;
        pictureScaleModeMapping[EditEngine_Enum.PictureScaleMode.KeepRatio.ordinal()] = 2;
        pictureScaleModeMapping[EditEngine_Enum.PictureScaleMode.KeepRatioClipped.ordinal()] = 3;
    }
}
