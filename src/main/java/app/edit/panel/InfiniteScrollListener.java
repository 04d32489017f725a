/*
 * Requests more text styles while the user scrolls near the end of the font list, as long as the
 * panel reports that more fonts remain.
 */
package app.edit.panel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final TextStylePanelView panel;

    public InfiniteScrollListener(LinearLayoutManager manager,
                                  TextStylePanelView panel) {
        super();
        this.layoutManager = manager;
        this.panel = panel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        // This returns -1 when nothing is visible, which skips the check below.
        int pos = layoutManager.findLastVisibleItemPosition();
        boolean has = panel.fontHasMore;
        if (has) {
            if (pos != -1) {
                int delta = panel.fontAdapter.getItemCount() - pos;
                // With 40 items and a last visible position of 35, delta is 5, which triggers a load; 34 does
                // not.
                if (delta <= 5) {
                    // This runs on every scroll callback in either direction while the condition
                    // holds, not once per crossing of the threshold.
                    panel.loadTextStyles(false);
                }
            }
        }
    }
}
