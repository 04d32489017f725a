/*
 * Supplies ImageEffectBackgroundColor as a type token for effect_type 14 with any other
 * background_type.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$24 extends TypeToken<MuseImageEffect.ImageEffectBackgroundColor> {}
