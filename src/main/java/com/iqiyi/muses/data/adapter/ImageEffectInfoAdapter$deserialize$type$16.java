/*
 * Supplies ImageEffectTransitionWheel as a Gson type token, for effect_type 12 with
 * transition_type 22.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$16 extends TypeToken<MuseImageEffect.ImageEffectTransitionWheel> {}
