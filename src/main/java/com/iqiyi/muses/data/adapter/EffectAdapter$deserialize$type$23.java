/*
 * Type token for AudioEffectVolumeFade, used when an audio effect has effect_type 0.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesAudioEffect;

public final class EffectAdapter$deserialize$type$23 extends TypeToken<MusesAudioEffect.AudioEffectVolumeFade> {
}
