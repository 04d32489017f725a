/*
 * Adds spacing around the items of a RecyclerView that uses a LinearLayoutManager, along its
 * orientation. The first item gets startSpacing on its leading edge and the last gets endSpacing
 * on its trailing edge. Every gap between neighbours is split in half, with one half on each item,
 * so two adjacent items together make the full gap. Widths are converted from dp to pixels once,
 * in the constructor.
 */
package app.editor.menu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int startSpacing;
    public final int halfSpacing;
    public final int endSpacing;

    public SpacingItemDecoration(int startSpacingDp, int halfSpacingDp, int endSpacingDp) {
        startSpacing = ActivityUtilsKt.dipToPx(startSpacingDp);
        // The gap is halved after conversion: at density 2, 16dp becomes 32px, then 16px on each
        // side, which restores 32px between items. An odd pixel count loses one pixel to integer
        // division.
        halfSpacing = ActivityUtilsKt.dipToPx(halfSpacingDp) / 2;
        endSpacing = ActivityUtilsKt.dipToPx(endSpacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The base overload zeroes outRect, so layout managers that are not linear end up with no
        // offsets.
        getItemOffsets(outRect, lp.getViewLayoutPosition(), parent);

        int position = parent.getChildLayoutPosition(view);
        int itemCount;
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the count is 0, so neither position check matches a real item.
        if (adapter == null) itemCount = 0; else itemCount = adapter.getItemCount();

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // With a single item, position 0 is both first and last, so it gets startSpacing
                // and endSpacing.
                if (position == 0) {
                    outRect.set(startSpacing, 0, position == itemCount - 1 ? endSpacing : halfSpacing, 0);
                } else if (position == itemCount - 1) {
                    outRect.set(halfSpacing, 0, endSpacing, 0);
                } else {
                    outRect.set(halfSpacing, 0, halfSpacing, 0);
                }
            } else {
                // For vertical lists the same rules apply to the top and bottom offsets.
                if (position == 0) {
                    outRect.set(0, startSpacing, 0, position == itemCount - 1 ? endSpacing : halfSpacing);
                } else if (position == itemCount - 1) {
                    outRect.set(0, halfSpacing, 0, endSpacing);
                } else {
                    outRect.set(0, halfSpacing, 0, halfSpacing);
                }
            }
        }
    }
}
