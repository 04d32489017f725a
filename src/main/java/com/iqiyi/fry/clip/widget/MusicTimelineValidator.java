package com.iqiyi.fry.clip.widget;

import com.iqiyi.muses.model.EditorStruct;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps the music points that fall on the timeline at or after the given start: a point is an
 * offset into the music, placed on the timeline from the music's timelineStart.
 */
public final class MusicTimelineValidator extends Lambda<Boolean> implements Function1<Integer, Boolean> {
    public final EditorStruct.MusicInfo musicInfo;
    public final int start;

    public MusicTimelineValidator(EditorStruct.MusicInfo musicInfo, int start) {
        super(1);
        this.musicInfo = musicInfo;
        this.start = start;
    }

    @Override
    public Boolean invoke(Integer offset) {
        return musicInfo.timelineStart + offset >= start;
    }
}
