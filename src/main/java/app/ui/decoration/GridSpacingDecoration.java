/*
 * Computes per-item offsets for a grid RecyclerView so that every gap between columns has the same
 * width, with optional outer edges. getItemOffsets takes the column from the item's layout
 * position modulo spanCount, splits spacing between the left and right insets, and sets the top
 * and bottom insets by row.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;

    public final int spacing;

    public final boolean includeEdge;

    public final boolean includeBottom;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeBottom) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeBottom = includeBottom;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = recyclerView.getChildLayoutPosition(view);
        // spanCount must not be zero, because it is a divisor here and in every inset formula
        // below.
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // The left inset of one column plus the right inset of the column before it always
            // adds up to spacing. For example, with spanCount 3 and spacing 30 the columns get
            // left/right insets of 30/10, 20/20 and 10/30.
            rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
            rect.right = ((column + 1) * this.spacing) / this.spanCount;
            // With includeBottom, the first row also gets top spacing and every item gets bottom
            // spacing.
            if (this.includeBottom) {
                if (position < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            // Without includeBottom, only rows after the first get top spacing and no item gets a
            // bottom inset.
            if (position >= this.spanCount) {
                rect.top = this.spacing;
                return;
            }
            return;
        }
        // Without edges the outer sides get zero. With spacing 30 over 3 columns the left/right
        // insets are 0/20, 10/10 and 20/0.
        rect.left = (this.spacing * column) / this.spanCount;
        rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
        if (position >= this.spanCount) {
            rect.top = this.spacing;
        }
    }
}
