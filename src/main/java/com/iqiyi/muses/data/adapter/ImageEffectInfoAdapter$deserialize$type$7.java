/*
 * Supplies the ImageEffectOldFilm type as a Gson type token, used when effect_type is 6.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$7 extends TypeToken<MuseImageEffect.ImageEffectOldFilm> {}
