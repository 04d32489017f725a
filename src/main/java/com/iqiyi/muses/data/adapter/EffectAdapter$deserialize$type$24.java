/*
 * Type token for AudioEffectVolumeFade, used when an audio effect has a non-zero effect_type.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesAudioEffect;

public final class EffectAdapter$deserialize$type$24 extends TypeToken<MusesAudioEffect.AudioEffectVolumeFade> {
}
