/*
 * Type token for ImageEffectExternal, used when "type" is missing or is neither image_effect nor
 * audio_effect.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$25 extends TypeToken<MusesImageEffect.ImageEffectExternal> {
}
