package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.MuseImageEffect;

import r.i.b.v.c;

/**
 * Holds a single merge effect, which stays null until it is assigned.
 */
public class MergeEffectWrapper {
    @c("merge_effect_info")
    public MuseImageEffect.ImageEffectMerge mergeEffect = null;
}
