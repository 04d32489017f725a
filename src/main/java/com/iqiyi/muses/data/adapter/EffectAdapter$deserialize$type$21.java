/*
 * Type token for ImageEffectExternal, the fallback for image effect_type values that no other case
 * maps.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$21 extends TypeToken<MusesImageEffect.ImageEffectExternal> {
}
