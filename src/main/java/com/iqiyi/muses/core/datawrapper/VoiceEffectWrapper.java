package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.EditorStruct;

import java.util.HashMap;
import java.util.Map;

import r.i.b.v.c;

/**
 * Holds voice effects keyed by an Integer id; the map starts empty and is never null unless
 * reassigned.
 */
public class VoiceEffectWrapper {
    @c("voice_effect")
    public Map<Integer, EditorStruct.VoiceEffect> mVoiceEffectMap = new HashMap();

}
