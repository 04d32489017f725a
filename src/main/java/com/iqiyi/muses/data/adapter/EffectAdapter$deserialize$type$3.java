/*
 * Type token for ImageEffectBackgroundImage, used for effect_type 14 with background_type 1.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$3 extends TypeToken<MusesImageEffect.ImageEffectBackgroundImage> {
}
