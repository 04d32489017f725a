/*
 * Maps a value onto the timeline by adding the music's timelineStart and subtracting the offset
 * fixed at construction; timelineStart 1000, offset 200 and input 500 give 1300.
 */
package app.clip.widget;

import com.iqiyi.muses.model.EditorStruct;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicTimelineMapper extends Lambda<Integer> implements Function1<Integer, Integer> {
    public final EditorStruct.MusicInfo musicInfo;
    public final int offset;

    public MusicTimelineMapper(EditorStruct.MusicInfo musicInfo, int offset) {
        super(1);
        this.musicInfo = musicInfo;
        this.offset = offset;
    }

    @Override
    public Integer invoke(Integer i) {
        return i + musicInfo.timelineStart - offset;
    }
}
