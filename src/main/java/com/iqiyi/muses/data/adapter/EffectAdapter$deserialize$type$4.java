/*
 * Type token for ImageEffectBackgroundBlur, used for effect_type 14 with background_type 2.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$4 extends TypeToken<MusesImageEffect.ImageEffectBackgroundBlur> {
}
