/*
 * Accepts a start offset from 0 up to the music's timeline length, both inclusive; with
 * timelineStart 2000 and timelineEnd 5000 it accepts 0 through 3000.
 */
package app.clip.widget;

import com.iqiyi.muses.model.EditorStruct;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicRangeValidator extends Lambda<Boolean> implements Function1<Integer, Boolean> {

    public final EditorStruct.MusicInfo musicInfo;

    public MusicRangeValidator(EditorStruct.MusicInfo musicInfo) {
        super(1);
        this.musicInfo = musicInfo;
    }

    @Override
    public Boolean invoke(Integer startOffset) {
        return startOffset <= (musicInfo.timelineEnd - musicInfo.timelineStart) && startOffset >= 0;
    }
}
