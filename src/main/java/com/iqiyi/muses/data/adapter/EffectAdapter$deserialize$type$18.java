/*
 * Type token for ImageEffectColorAdjust, used when an image effect has effect_type 22.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$18 extends TypeToken<MusesImageEffect.ImageEffectColorAdjust> {
}
