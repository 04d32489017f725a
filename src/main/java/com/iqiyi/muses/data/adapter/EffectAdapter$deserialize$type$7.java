/*
 * Type token for ImageEffectBackgroundColor, the fallback for effect_type 14 when background_type
 * is outside 0 to 4.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$7 extends TypeToken<MusesImageEffect.ImageEffectBackgroundColor> {
}
