/*
 * Relays drag-and-drop events from a ClipChangeHelper to the owning OKClipEditor's current
 * callback: a swap becomes onClipMoved and the end of a drag becomes onSelectionCleared, while
 * insert events are ignored. The callback is read again at each event, so one set later still
 * receives them, and events are dropped while it is null.
 */
package com.iqiyi.fry.quick.widget;

import app.clip.widget.ClipChangeHelper;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.internal.Intrinsics;

public final class ClipChangeForwarder implements ClipChangeHelper.ClipChangeListener {
    public final OKClipEditor editor;

    public ClipChangeForwarder(OKClipEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onInsertItem(int i, int i2) {

    }

    @Override
    public void onSwapItem(int fromIndex, VideoClipVO fromClip, int toIndex, VideoClipVO toClip) {
        Intrinsics.checkNotNullParameter(fromClip, "fromClip");
        Intrinsics.checkNotNullParameter(toClip, "toClip");
        OKEditorLayout.Callback2 callback2 = editor.getCallback();
        if (callback2 != null) {
            callback2.onClipMoved(fromIndex, fromClip, toIndex, toClip);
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
