/*
 * Gives horizontal spacing to the items of a RecyclerView. The first item gets 15dp on the left
 * and 4.5dp on the right, the last gets 4.5dp on the left only, and every other item gets 4.5dp on
 * both sides.
 */
package app.profile.header;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int i = -1;
        if (layoutManager != null) {
            i = layoutManager.getPosition(view);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // This is the last index; for example, 5 items give 4. With no adapter it is -1, which no
        // real position matches.
        int itemCount = (adapter == null ? 0 : adapter.getItemCount()) - 1;
        // Position -1, which comes from a missing layout manager, leaves the rect untouched. A
        // single item is treated as the first because that test runs first.
        if (i != -1) {
            if (i == 0) {
                rect.left = ActivityUtilsKt.dipToPx(15);
                rect.right = (int) ActivityUtilsKt.dpToPx(4.5f);
            } else if (i == itemCount) {
                rect.left = (int) ActivityUtilsKt.dpToPx(4.5f);
            } else {
                rect.left = (int) ActivityUtilsKt.dpToPx(4.5f);
                rect.right = (int) ActivityUtilsKt.dpToPx(4.5f);
            }
        }
    }
}
