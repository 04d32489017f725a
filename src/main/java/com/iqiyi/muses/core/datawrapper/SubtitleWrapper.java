package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.EditorStruct;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Holds subtitle entries keyed by an Integer id; the map starts empty and is never null unless
 * reassigned.
 */
public class SubtitleWrapper {
    @SerializedName("subtitle_info")
    public Map<Integer, EditorStruct.SubtitleInfo> mSubtitleInfoMap = new HashMap();

}
