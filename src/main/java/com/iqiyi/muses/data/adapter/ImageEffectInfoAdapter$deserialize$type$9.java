/*
 * Supplies the ImageEffectMultiGrid type as a Gson type token, used when effect_type is 8.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$9 extends TypeToken<MuseImageEffect.ImageEffectMultiGrid> {}
