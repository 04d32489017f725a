/*
 * Holds audio effect infos in a map keyed by integer, which Gson reads from and writes to the
 * "audio_effect_info" JSON key. The getter and setter expose that same map object.
 */
package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.MuseAudioEffect;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public final class AudioEffectWrapper {
    @SerializedName("audio_effect_info")
    public Map<Integer, MuseAudioEffect.AudioEffectInfo> mAudioEffectInfoMap = new HashMap();

    public final Map<Integer, MuseAudioEffect.AudioEffectInfo> getMAudioEffectInfoMap() {
        return this.mAudioEffectInfoMap;
    }

    public final void setMAudioEffectInfoMap(Map<Integer, MuseAudioEffect.AudioEffectInfo> map) {
        this.mAudioEffectInfoMap = map;
    }
}
