/*
 * Carries music infos and a separate integer-to-integer map of durations, read from the JSON keys
 * "music_info" and "durations".
 */
package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.EditorStruct;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class MusicWrapper {
    @SerializedName("music_info")
    public Map<Integer, EditorStruct.MusicInfo> mMusicInfoMap = new HashMap();
    @SerializedName("durations")
    public Map<Integer, Integer> mDurations = new HashMap();

}
