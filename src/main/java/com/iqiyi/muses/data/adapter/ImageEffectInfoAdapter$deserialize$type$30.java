/*
 * Supplies ImageEffectFourSquares as a Gson type token, the fallback for any unlisted effect_type.
 */
package com.iqiyi.muses.data.adapter;

import com.iqiyi.muses.model.MuseImageEffect;

import com.google.gson.reflect.TypeToken;

public final class ImageEffectInfoAdapter$deserialize$type$30 extends TypeToken<MuseImageEffect.ImageEffectFourSquares> {}
