/*
 * Type token for ImageEffectVideoTransform, used when the transform_type of effect_type 16 cannot
 * be read.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$11 extends TypeToken<MusesImageEffect.ImageEffectVideoTransform> {
}
