/*
 * Pages the font list of a TextStylePanelView as it scrolls. It requests more fonts with
 * loadFonts(false) when fontHasMore is set and the last visible item is close to the end of
 * fontAdapter.
 */
package app.edit.panel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PanelScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final TextStylePanelView adapter;

    public PanelScrollListener(LinearLayoutManager layoutManager, TextStylePanelView adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        if (this.adapter.fontHasMore && lastVisible != -1) {
            // Five or fewer items left after the last visible one triggers a load; for example, 30
            // fonts with item 26 visible last gives 4.
            if (adapter.fontAdapter.getItemCount() - lastVisible <= 5) {
                this.adapter.loadFonts(false);
            }
        }
    }
}
