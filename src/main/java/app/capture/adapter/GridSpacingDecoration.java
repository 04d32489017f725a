/*
 * Gives grid cells even horizontal gaps: the gap is the width left after spanCount cells of width
 * spacing, spread over the spanCount - 1 spaces between columns, and each row after the first gets
 * that gap above it.
 */
package app.capture.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public int columnSpacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.columnSpacing = -1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The gap between columns is computed once from the first measured width
        if (this.columnSpacing == -1) {
            // spanCount must be above 1 here. Example: width 1080, no padding, 4 columns and
            // spacing 240 give (1080 - 960) / 3 = 40, and the value is kept for later calls.
            this.columnSpacing = (((parent.getWidth() - parent.getPaddingLeft()) - parent.getPaddingRight()) - (this.spanCount * this.spacing)) / (this.spanCount - 1);
        }
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int i = childAdapterPosition % this.spanCount;
        int i2 = this.columnSpacing;
        // Left and right split the gap by column so that neighbours add up to it: with gap 40 and
        // 4 columns, columns 0 to 3 get left 0, 10, 20, 30 and right 30, 20, 10, 0.
        outRect.left = (i * i2) / this.spanCount;
        outRect.right = i2 - (((i + 1) * i2) / this.spanCount);
        if (childAdapterPosition >= this.spanCount) {
            outRect.top = i2;
        }
    }
}
