/*
 * Shared Kotlin lambda of arity one that VideoEditingVO.isEditable maps over the flattened
 * pipTracks clips, turning each clip into the boxed FileUtils2.fileExists result for
 * getOriginFile().
 */
package com.iqiyi.fry.edit.draft;

import app.io.files.FileUtils2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a pip video clip to whether its source file exists.
public final class VideoClipFlagMapper extends Lambda implements Function1 {
    public static final VideoClipFlagMapper INSTANCE = new VideoClipFlagMapper();

    public VideoClipFlagMapper() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object o) {
        EditVideoClipVO editVideoClipVO = (EditVideoClipVO) o;
        Intrinsics.checkNotNullParameter(editVideoClipVO, "it");
        // isEditable casts this Object back to Boolean before combining it with the results for
        // the other pip clips.
        return FileUtils2.fileExists(editVideoClipVO.getOriginFile());
    }
}
