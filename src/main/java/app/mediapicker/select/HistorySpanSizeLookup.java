/*
 * Gives grid span sizes for the history list. It reads the owning HistoryFragment's historyAdapter
 * on every call, so the grid must not lay out before that adapter is assigned; otherwise an
 * uninitialized-property exception names historyAdapter.
 */
package app.mediapicker.select;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class HistorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HistoryFragment owner;

    // view type 0 takes 3 spans, other items 1, positions past the end 0
    @Override
    public int getSpanSize(int position) {
        ExpandableHistoryAdapter historyAdapter = this.owner.historyAdapter;
        if (historyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
            throw null;
        } else {
            return position < historyAdapter.getItemCount() ? (historyAdapter.getItemViewType(position) == 0 ? 3 : 1) : 0;
        }
    }

    public HistorySpanSizeLookup(HistoryFragment owner) {
        super();
        this.owner = owner;
    }
}
