/*
 * Carries a list of effect video clips with a duration and a background-music switch, and lets
 * callers loop over the clips directly. Iteration goes straight to the list's own iterator, so it
 * sees the list as it is at that moment.
 */
package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.EffectVideoClip;

import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoClipWrapper implements Iterable<EffectVideoClip> {
    @SerializedName("duration")
    public int mDuration = 0;
    @SerializedName("effect_video_clips")
    public List<EffectVideoClip> mClips;
    /**
     * Defaults to true, so JSON without "bgm_enable" leaves background music enabled.
     */
    @SerializedName("bgm_enable")
    public boolean mBgMusicEnable = true;

    public List<EffectVideoClip> getAllClips() {
        return mClips;
    }

    public boolean isBgMusicEnable() {
        return mBgMusicEnable;
    }

    @Override
    public Iterator<EffectVideoClip> iterator() {
        return mClips.iterator();
    }
}
