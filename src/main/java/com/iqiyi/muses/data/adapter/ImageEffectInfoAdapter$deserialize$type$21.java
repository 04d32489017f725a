/*
 * Supplies ImageEffectBackgroundColor as a Gson type token, for effect_type 14 with
 * background_type 0.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$21 extends TypeToken<MuseImageEffect.ImageEffectBackgroundColor> {}
