/*
 * Shared Kotlin lambda of arity one that VideoEditingVO.isEditable maps over videoClips, turning
 * each clip into the boxed FileUtils2.fileExists result for getOriginFile().
 */
package com.iqiyi.fry.edit.draft;

import app.io.files.FileUtils2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a main video clip to whether its source file exists.
public final class VideoClipFlagSelector extends Lambda implements Function1 {
    public static final VideoClipFlagSelector INSTANCE = new VideoClipFlagSelector();

    public VideoClipFlagSelector() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object o) {
        EditVideoClipVO editVideoClipVO = (EditVideoClipVO) o;
        Intrinsics.checkNotNullParameter(editVideoClipVO, "it");
        // This is identical to VideoClipFlagMapper, but isEditable applies this instance only to
        // videoClips, where an empty list makes the whole result false.
        return FileUtils2.fileExists(editVideoClipVO.getOriginFile());
    }
}
