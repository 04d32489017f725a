/*
 * Type token for ImageEffectBackgroundMix, used for effect_type 14 with background_type 4.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$6 extends TypeToken<MusesImageEffect.ImageEffectBackgroundMix> {
}
