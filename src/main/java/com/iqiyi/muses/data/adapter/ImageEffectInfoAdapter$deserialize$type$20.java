/*
 * Supplies ImageEffectTransitionRorate as a type token for effect_type 12 with any unlisted
 * transition_type.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$20 extends TypeToken<MuseImageEffect.ImageEffectTransitionRorate> {}
