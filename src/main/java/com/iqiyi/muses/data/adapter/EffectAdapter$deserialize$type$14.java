/*
 * Type token for ImageEffectPicInPicRender, used when an image effect has effect_type 24.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$14 extends TypeToken<MusesImageEffect.ImageEffectPicInPicRender> {
}
