/*
 * Replays a deferred scroll on a FilterEditorPanel. When the list's scroll state changes and the
 * panel has flagged a scroll as pending, the stored position and offset are applied to that
 * RecyclerView.
 */
package app.edit.panel;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AdjustScrollListener extends RecyclerView.OnScrollListener {
    public final FilterEditorPanel panel;

    public AdjustScrollListener(FilterEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        FilterEditorPanel editor = this.panel;
        if (editor.scrollPending) {
            // The flag is cleared before scrolling, so each pending request is applied only once.
            editor.scrollPending = false;
            editor.scrollToPosition(recyclerView, editor.pendingPosition, editor.pendingOffset);
        }
    }
}
