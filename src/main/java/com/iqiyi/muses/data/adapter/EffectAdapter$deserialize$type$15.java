/*
 * Type token for ImageEffectExternal, used when an image effect has effect_type 19.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$15 extends TypeToken<MusesImageEffect.ImageEffectExternal> {
}
