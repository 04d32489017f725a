/*
 * Shared Kotlin lambda of arity one that VideoEditingVO.isEditable maps over musicClips, turning
 * each clip into the boxed FileUtils2.fileExists result for its localPath.
 */
package com.iqiyi.fry.edit.draft;

import app.io.files.FileUtils2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a music clip to whether its local file exists.
public final class MusicClipFlagMapper extends Lambda implements Function1 {
    public static final MusicClipFlagMapper INSTANCE = new MusicClipFlagMapper();

    public MusicClipFlagMapper() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object o) {
        EditMusicClipVO editMusicClipVO = (EditMusicClipVO) o;
        Intrinsics.checkNotNullParameter(editMusicClipVO, "it");
        // The result is returned as an Object; isEditable casts it back to Boolean and ANDs it
        // with the results for the other clips.
        return FileUtils2.fileExists(editMusicClipVO.localPath);
    }
}
