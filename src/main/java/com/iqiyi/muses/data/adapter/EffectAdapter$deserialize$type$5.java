/*
 * Type token for ImageEffectBackgroundVideo, used for effect_type 14 with background_type 3.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$5 extends TypeToken<MusesImageEffect.ImageEffectBackgroundVideo> {
}
