/*
 * Supplies the ImageEffectScale type as a Gson type token, used when effect_type is 5.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$6 extends TypeToken<MuseImageEffect.ImageEffectScale> {}
