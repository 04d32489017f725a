/*
 * Supplies ImageEffectBackgroundBlur as a Gson type token, for effect_type 14 with background_type
 * 2.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$23 extends TypeToken<MuseImageEffect.ImageEffectBackgroundBlur> {}
