/*
 * Type token for ImageEffectKeyFrameAnim, used for effect_type 16 with a transform_type of 1.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$9 extends TypeToken<MusesImageEffect.ImageEffectKeyFrameAnim> {
}
