/*
 * Shifts a start offset back by the music's innerStart; with innerStart 1500, an offset of 4000
 * maps to 2500 and offsets below 1500 go negative.
 */
package app.clip.widget;

import com.iqiyi.muses.model.EditorStruct;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicStartOffsetMapper extends Lambda<Integer> implements Function1<Integer, Integer> {

    public final EditorStruct.MusicInfo musicInfo;

    public MusicStartOffsetMapper(EditorStruct.MusicInfo musicInfo) {
        super(1);
        this.musicInfo = musicInfo;
    }

    @Override
    public Integer invoke(Integer startOffset) {
        return startOffset - musicInfo.innerStart;
    }
}
