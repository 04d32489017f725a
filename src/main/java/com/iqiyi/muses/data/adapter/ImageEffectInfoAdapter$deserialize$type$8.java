/*
 * Supplies the ImageEffectAnimation type as a Gson type token, used when effect_type is 7.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$8 extends TypeToken<MuseImageEffect.ImageEffectAnimation> {}
