/*
 * Type token for ImageEffectExternal, used for image effects that have no effect_type.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$1 extends TypeToken<MusesImageEffect.ImageEffectExternal> {
}
