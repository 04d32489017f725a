/*
 * Lets a GridLayoutManager size each cell by asking the fragment's recAdapter, which is read again
 * on every call.
 */
package app.mediapicker.select;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class RecAdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SelectCloudFragment presenter;

    public RecAdapterSpanSizeLookup(SelectCloudFragment selectCloudFragment) {
        this.presenter = selectCloudFragment;
    }

    @Override
    public int getSpanSize(int position) {
        SearchResultAdapter2 searchResultAdapter2 = this.presenter.recAdapter;
        // recAdapter must be assigned before the grid lays out, or this throws
        // UninitializedPropertyAccessException.
        if (searchResultAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recAdapter");
            throw null;
        }
        return searchResultAdapter2.getSpanSize(position);
    }
}
