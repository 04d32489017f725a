/*
 * Type token for AudioEffectVolumeFade, used for audio effects that have no effect_type at all.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.model.MusesAudioEffect;

public final class EffectAdapter$deserialize$type$22 extends TypeToken<MusesAudioEffect.AudioEffectVolumeFade> {
}
