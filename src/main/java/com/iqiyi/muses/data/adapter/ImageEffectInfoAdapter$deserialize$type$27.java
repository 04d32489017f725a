/*
 * Supplies the ImageEffectMerge type as a Gson type token, used when effect_type is 18.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$27 extends TypeToken<MuseImageEffect.ImageEffectMerge> {}
