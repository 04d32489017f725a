/*
 * Carries a single merged image effect under the JSON key "merge_effect_info"; it stays null until
 * assigned or read.
 */
package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.annotations.SerializedName;

public class MergeEffectWrapper {
    @SerializedName("merge_effect_info")
    public MuseImageEffect.ImageEffectMerge mergeEffect = null;
}
