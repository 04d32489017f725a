/*
 * Three mutable ints describe a clip: its source length and its start and end on the timeline.
 * Both factories fill them the same way from different clip types: origDuration is innerEnd minus
 * innerStart, and the timeline bounds are copied. equals and hashCode cover all three fields.
 */
package app.edit.curvespeed;

import com.iqiyi.muses.model.OriginalVideoClip;

import app.edit.effect.VideoClip;

import kotlin.jvm.internal.Intrinsics;

public final class ClipInfo {

    public int origDuration;

    public int timelineStart;

    public int timelineEnd;

    /**
     * Each mask bit zeroes one argument (1 origDuration, 2 timelineStart, 4 timelineEnd), so mask
     * 7 zeroes all three.
     */
    public ClipInfo(int origDuration, int timelineStart, int timelineEnd, int mask) {
        this.origDuration = (mask & 1) != 0 ? 0 : origDuration;
        this.timelineStart = (mask & 2) != 0 ? 0 : timelineStart;
        this.timelineEnd = (mask & 4) != 0 ? 0 : timelineEnd;
    }

    public ClipInfo() {
        this(0,0,0,7);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClipInfo)) return false;

        ClipInfo clipInfo = (ClipInfo) other;

        if (origDuration != clipInfo.origDuration) return false;
        if (timelineStart != clipInfo.timelineStart) return false;
        if (timelineEnd != clipInfo.timelineEnd) return false;

        return true;
    }

    @Override
    public int hashCode() {
         return (((31 * origDuration) + timelineStart) * 31) + timelineEnd;
    }

    @Override
    public String toString() {
        return "ClipInfo(" +
                "origDuration=" + origDuration +
                ", timelineStart=" + timelineStart +
                ", timelineEnd=" + timelineEnd +
                ')';
    }

    public static final ClipInfo fromVideoClip(OriginalVideoClip videoClip) {
        // A null clip is rejected with an exception before any field is read.
        Intrinsics.checkNotNullParameter(videoClip, "videoClip");

        ClipInfo clip = new ClipInfo(0, 0, 0,7);
        // For example, innerStart 1000 and innerEnd 4000 give origDuration 3000, independent of
        // the timeline span.
        clip.origDuration = videoClip.innerEnd - videoClip.innerStart;
        clip.timelineStart = videoClip.timelineStart;
        clip.timelineEnd = videoClip.timelineEnd;
        return clip;
    }

    public static final ClipInfo fromPipClip(VideoClip pipClip) {
        Intrinsics.checkNotNullParameter(pipClip, "pipClip");

        ClipInfo clip = new ClipInfo(0, 0, 0,7);
        clip.origDuration = pipClip.innerEnd - pipClip.innerStart;
        clip.timelineStart = pipClip.timelineStart;
        clip.timelineEnd = pipClip.timelineEnd;
        return clip;
    }

}
