/*
 * Supplies the ImageEffectZoom type as a Gson type token, used when effect_type is 9.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$10 extends TypeToken<MuseImageEffect.ImageEffectZoom> {}
