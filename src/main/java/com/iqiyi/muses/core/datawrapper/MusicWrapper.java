package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.EditorStruct;

import java.util.HashMap;
import java.util.Map;

import r.i.b.v.c;

/**
 * Holds music entries and a separate Integer-to-Integer durations map; both start empty rather
 * than null.
 */
public class MusicWrapper {
    @c("music_info")
    public Map<Integer, EditorStruct.MusicInfo> mMusicInfoMap = new HashMap();
    @c("durations")
    public Map<Integer, Integer> mDurations = new HashMap();

}
