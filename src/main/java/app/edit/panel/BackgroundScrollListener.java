/*
 * Pages the canvas background list as the user scrolls. After each scroll event it checks whether
 * the panel reports more pages and whether the last visible item is within five of the adapter's
 * item count. If both hold, it calls loadBackgrounds(false), which continues from the panel's
 * nextPage without resetting.
 */
package app.edit.panel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final BackgroundPanelView panel;

    public BackgroundScrollListener(@NotNull LinearLayoutManager layoutManager, @NotNull BackgroundPanelView panel) {
        this.layoutManager = layoutManager;
        this.panel = panel;
    }

    // Loads the next page once the list is scrolled near its end.
    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        // For example, with 40 items and item 35 visible last, 40 - 35 = 5, so a load starts. A
        // value of -1 means no item is visible.
        if (this.panel.hasMoreBackgrounds && lastVisible != -1 && this.panel.canvasAdapter.getItemCount() - lastVisible <= 5) {
            this.panel.loadBackgrounds(false);
        }

    }
}
