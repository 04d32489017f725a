/*
 * Supplies ImageEffectTransitionMask as a Gson type token, for effect_type 12 with transition_type
 * 23.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$17 extends TypeToken<MuseImageEffect.ImageEffectTransitionMask> {}
