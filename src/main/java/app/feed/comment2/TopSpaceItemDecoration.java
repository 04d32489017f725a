/*
 * Adds a top gap of 13 dp, converted to pixels, above the first adapter item only; every other
 * item keeps the offsets RecyclerView passed in.
 */
package app.feed.comment2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // A view that is being removed reports no adapter position and so gets no gap.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.top = ActivityUtilsKt.dipToPx(13);
        }
    }
}
