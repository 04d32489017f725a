/*
 * Adds each vertical scroll delta of a RecyclerView to the panel's categoryIndex, so the field
 * holds the summed vertical scroll; horizontal deltas are ignored.
 */
package app.capture.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.capture.widget.StickerPanel;

import kotlin.jvm.internal.Intrinsics;

public final class PanelScrollListener extends RecyclerView.OnScrollListener {
    public final StickerPanel panel;

    public PanelScrollListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.panel.categoryIndex += dy;
    }
}
