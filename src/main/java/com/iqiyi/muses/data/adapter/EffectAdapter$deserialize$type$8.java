/*
 * Type token for ImageEffectVideoCut, used when an image effect has effect_type 15.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesImageEffect;

public final class EffectAdapter$deserialize$type$8 extends TypeToken<MusesImageEffect.ImageEffectVideoCut> {
}
