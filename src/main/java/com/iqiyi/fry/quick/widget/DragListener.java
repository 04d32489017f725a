/*
 * Relays drag events from a ClipChangeHelper to the reorder layout's Callback2. The callback is
 * looked up on every event, so a callback set or cleared later takes effect, and each event is
 * dropped while no callback is set.
 */
package com.iqiyi.fry.quick.widget;

import app.clip.widget.ClipChangeHelper;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.internal.Intrinsics;

public final class DragListener implements ClipChangeHelper.ClipChangeListener {
    public final JDOKTrackReorderLayout reorderLayout;

    public DragListener(JDOKTrackReorderLayout layout) {
        this.reorderLayout = layout;
    }

    @Override
    public void onDragEnd() {
        OKEditorLayout.Callback2 callback = this.reorderLayout.getCallback();
        if (callback != null) {
            callback.onSelectionCleared();
        }
    }

    @Override
    public void onInsertItem(int fromPosition, int toPosition) {
        OKEditorLayout.Callback2 callback = this.reorderLayout.getCallback();
        if (callback != null) {
            callback.onClipRangeChanged(fromPosition, toPosition);
        }
    }

    @Override
    public void onSwapItem(int fromPosition, VideoClipVO fromClip, int toPosition, VideoClipVO toClip) {
        // If either clip is null this throws before the callback is reached, so a swap is never
        // relayed with a missing clip.
        Intrinsics.checkNotNullParameter(fromClip, "fromClip");
        Intrinsics.checkNotNullParameter(toClip, "toClip");
        OKEditorLayout.Callback2 callback = this.reorderLayout.getCallback();
        if (callback != null) {
            callback.onClipMoved(fromPosition, fromClip, toPosition, toClip);
        }
    }
}
