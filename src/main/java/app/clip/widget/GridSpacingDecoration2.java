/*
 * Adds equal gaps around the columns of a vertical GridLayoutManager by spreading the free width
 * of the parent across spanCount plus one gaps. The first row also gets a top gap, and every row
 * gets a bottom gap. Other layout managers and horizontal grids keep the zero offsets set by the
 * base implementation. totalWidth accumulates the width used across the current row.
 */
package app.clip.widget;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    public int totalWidth;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The base class's position-based overload sets every offset to zero. That is the result
        // for any layout manager that is not a GridLayoutManager, and for horizontal grids.
        getItemOffsets(rect, layoutPosition, recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int spanCount = gridLayoutManager.getSpanCount();
        // Falls back from the measured width to the current width and then to the requested width
        int itemWidth = view.getMeasuredWidth();
        if (itemWidth == 0) {
            itemWidth = view.getWidth();
            if (itemWidth == 0) {
                itemWidth = view.getLayoutParams().width;
                // A cell with no measured, current or positive requested width counts as 0 wide,
                // so spacing becomes the parent width divided by spanCount plus 1.
                if (itemWidth <= 0) {
                    itemWidth = 0;
                }
            }
        }
        // Orientation 1 is vertical. Example with a parent width of 1080, item width 300 and 3
        // spans: spacing is (1080 - 900) / 4 = 45. The left and right offsets are 45 and 15 for
        // column 0, 30 and 30 for column 1, and 15 and 45 for column 2, so each outer edge gets
        // 45px and each inner gap is 15 + 30 = 45.
        if (gridLayoutManager.getOrientation() == 1) {
            int spacing = (recyclerView.getMeasuredWidth() - (itemWidth * spanCount)) / (spanCount + 1);
            int itemPosition = recyclerView.getChildLayoutPosition(view);
            int column = itemPosition % spanCount;
            int row = itemPosition / spanCount;
            rect.left = spacing - ((column * spacing) / spanCount);
            rect.right = ((column + 1) * spacing) / spanCount;
            Log.i("1111111", "getItemOffsets: itemPosition=" + itemPosition + ", itemWidth=" + itemWidth + ", outRect=" + rect);
            // The total restarts at column 0 and otherwise adds to the previous cell's total. In
            // the example above it runs 360, 720 and then 1080. This only holds if cells are
            // measured in order within a row.
            int previousTotalWidth = column == 0 ? 0 : this.totalWidth;
            this.totalWidth = itemWidth + rect.left + rect.right + previousTotalWidth;
            StringBuilder sb = new StringBuilder();
            sb.append("getItemOffsets: totalWidth ");
            sb.append(this.totalWidth);
            Log.i("1111111", sb.toString());
            if (row == 0) {
                rect.top = spacing;
            }
            rect.bottom = spacing;
        }
    }
}
