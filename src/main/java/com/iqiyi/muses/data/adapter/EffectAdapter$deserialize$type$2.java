/*
 * Type token for ImageEffectBackgroundColor, used for effect_type 14 when background_type is 0 or
 * missing.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$2 extends TypeToken<MusesImageEffect.ImageEffectBackgroundColor> {
}
