/*
 * A single video clip in an editing project together with its filter, transition, background
 * music, speed, effects, reversal and rotation. Both constructors give every nested settings
 * object a fresh default, so only originalVideoClip can start out null, and copies rebuild each
 * nested object instead of sharing it. copyWithInternalInfo layers the internal-info copies of the
 * original clip, music and transition on top of the plain copy.
 */
package com.iqiyi.muses.model;

import com.iqiyi.muses.model.EditorStruct.FilterInfo;
import com.iqiyi.muses.model.EditorStruct.MusicInfo;
import com.iqiyi.muses.model.EditorStruct.SpeedInfo;
import com.iqiyi.muses.model.EditorStruct.TransitionInfo;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EffectVideoClip {
    @SerializedName("background_music")
    public MusicInfo backgroundMusic;
    @SerializedName("effects")
    public List<MuseImageEffect.ImageEffectInfo> effects;
    @SerializedName("filter")
    public FilterInfo filter;
    @SerializedName("is_reversed")
    public boolean isReversed;
    @SerializedName("original_video_clip")
    public OriginalVideoClip originalVideoClip;
    @SerializedName("rotation_degree")
    public float rotationDegree;
    @SerializedName("speed_info")
    public SpeedInfo speedInfo;
    @SerializedName("transition")
    public TransitionInfo transition;
    @SerializedName("reversed_file")
    public String unreversedFile;

    public EffectVideoClip() {
        this.filter = new FilterInfo(0);
        this.transition = new TransitionInfo(0);
        this.backgroundMusic = new MusicInfo(0);
        this.speedInfo = new SpeedInfo(1.0f, true);
        this.isReversed = false;
        this.effects = new ArrayList();
    }

    /**
     * Needs non-null originalVideoClip, backgroundMusic and transition, or a NullPointerException
     * is thrown; filter keeps the plain copy, which has internalOrder and the timeline range but
     * no internalId.
     */
    public EffectVideoClip copyWithInternalInfo() {
        EffectVideoClip effectVideoClip = new EffectVideoClip(this);
        effectVideoClip.originalVideoClip = this.originalVideoClip.copyWithInternalInfo();
        effectVideoClip.backgroundMusic = this.backgroundMusic.copyWithInternalInfo();
        // Replacing the plain TransitionInfo copy keeps an ExternalTransitionInfo and its
        // transitionPath, which the copy constructor's new TransitionInfo drops.
        effectVideoClip.transition = this.transition.copyWithInternalInfo();
        return effectVideoClip;
    }

    public EffectVideoClip(EffectVideoClip effectVideoClip) {
        // These defaults are assigned first and then mostly overwritten from the source below; a
        // null nested object in the source falls back to the same default.
        this.filter = new FilterInfo(0);
        this.transition = new TransitionInfo(0);
        this.backgroundMusic = new MusicInfo(0);
        this.speedInfo = new SpeedInfo(1.0f, true);
        this.isReversed = false;
        this.effects = new ArrayList();
        this.originalVideoClip = new OriginalVideoClip(effectVideoClip.originalVideoClip);
        this.unreversedFile = effectVideoClip.unreversedFile;
        FilterInfo filterInfo = effectVideoClip.filter;
        this.filter = filterInfo == null ? new FilterInfo(0) : new FilterInfo(filterInfo);
        TransitionInfo transitionInfo = effectVideoClip.transition;
        this.transition = transitionInfo == null ? new TransitionInfo(0) : new TransitionInfo(transitionInfo);
        MusicInfo musicInfo = effectVideoClip.backgroundMusic;
        this.backgroundMusic = musicInfo == null ? new MusicInfo(0) : new MusicInfo(musicInfo);
        SpeedInfo speedInfo = effectVideoClip.speedInfo;
        this.speedInfo = speedInfo == null ? new SpeedInfo(1.0f, true) : new SpeedInfo(speedInfo);
        this.isReversed = effectVideoClip.isReversed;
        this.rotationDegree = effectVideoClip.rotationDegree;
        // Each effect is added as its copy() result; a null effects list in the source throws
        // NullPointerException.
        for (MuseImageEffect.ImageEffectInfo imageEffectInfo : effectVideoClip.effects) {
            this.effects.add(imageEffectInfo.copy());
        }
    }
}
