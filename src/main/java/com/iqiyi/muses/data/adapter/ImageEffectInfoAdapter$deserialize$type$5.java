/*
 * Supplies the ImageEffectMirror type as a Gson type token, used when effect_type is 4.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$5 extends TypeToken<MuseImageEffect.ImageEffectMirror> {}
