/*
 * Carries voice effects keyed by integer under the JSON key "voice_effect", starting as an empty
 * map.
 */
package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.EditorStruct;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class VoiceEffectWrapper {
    @SerializedName("voice_effect")
    public Map<Integer, EditorStruct.VoiceEffect> mVoiceEffectMap = new HashMap();

}
