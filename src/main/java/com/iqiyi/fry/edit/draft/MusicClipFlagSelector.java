/*
 * Shared Kotlin lambda of arity one that VideoEditingVO.isEditable maps over the flattened
 * recordTracks clips, giving the boxed FileUtils2.fileExists result for each clip's localPath.
 */
package com.iqiyi.fry.edit.draft;

import app.io.files.FileUtils2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a recorded music clip to whether its local file exists.
public final class MusicClipFlagSelector extends Lambda implements Function1 {
    public static final MusicClipFlagSelector INSTANCE = new MusicClipFlagSelector();

    public MusicClipFlagSelector() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object o) {
        EditMusicClipVO editMusicClipVO = (EditMusicClipVO) o;
        Intrinsics.checkNotNullParameter(editMusicClipVO, "it");
        // This is the same check as MusicClipFlagMapper, but isEditable uses this instance only
        // for recordTracks.
        return FileUtils2.fileExists(editMusicClipVO.localPath);
    }
}
