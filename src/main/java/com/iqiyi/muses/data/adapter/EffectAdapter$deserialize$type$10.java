/*
 * Type token for ImageEffectVideoTransform, used when effect_type 16 has a transform_type other
 * than 1.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$10 extends TypeToken<MusesImageEffect.ImageEffectVideoTransform> {
}
