package com.iqiyi.fry.quick.widget;

import app.clip.widget.ClipChangeHelper;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up the editor's callback on every event, so a later setCallback takes effect. Nothing
 * happens while the callback is unset. Insertions are ignored.
 */
public final class ClipChangeForwarder implements ClipChangeHelper.ClipChangeListener {
    public final OKClipEditor editor;

    public ClipChangeForwarder(OKClipEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onInsertItem(int i, int i2) {

    }

    @Override
    public void onSwapItem(int i, VideoClipVO videoClip, int i2, VideoClipVO videoClip2) {
        Intrinsics.checkNotNullParameter(videoClip, "fromClip");
        Intrinsics.checkNotNullParameter(videoClip2, "toClip");
        OKEditorLayout.Callback2 callback2 = editor.getCallback();
        if (callback2 != null) {
            callback2.onClipMoved(i, videoClip, i2, videoClip2);
        }
    }

    @Override
    public void onDragEnd() {
        OKEditorLayout.Callback2 callback2 = editor.getCallback();
        if (callback2 != null) {
            callback2.onSelectionCleared();
        }
    }
}
