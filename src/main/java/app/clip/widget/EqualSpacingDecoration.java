/*
 * Gives each grid item left and right offsets so that both outer edges and every gap between
 * columns come out the same width. That width is recomputed from the parent's current width on
 * every call, and the optional first-row top and every-row bottom offsets reuse it.
 */
package app.clip.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EqualSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final float spacingRatio;
    public final boolean includeFirstRow;
    public final boolean includeBottom;

    public EqualSpacingDecoration(int spanCount, float spacingRatio, boolean includeFirstRow, boolean includeBottom) {
        this.spanCount = spanCount;
        this.spacingRatio = spacingRatio;
        this.includeFirstRow = includeFirstRow;
        this.includeBottom = includeBottom;
    }

    // bits 4 and 8 of i select the default values of includeFirstRow and includeBottom
    public EqualSpacingDecoration(int spanCount, float spacingRatio, boolean includeFirstRow, boolean includeBottom, int mask) {
        // Bit 4 forces includeFirstRow to false and bit 8 forces includeBottom to true; with a bit
        // clear, the passed value is kept.
        includeFirstRow = (mask & 4) != 0 ? false : includeFirstRow;
        includeBottom = (mask & 8) != 0 ? true : includeBottom;
        this.spanCount = spanCount;
        this.spacingRatio = spacingRatio;
        this.includeFirstRow = includeFirstRow;
        this.includeBottom = includeBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // spacingRatio is subtracted once per column, and the rest is shared by spanCount + 1
        // gaps: width 1080, spanCount 3 and spacingRatio 300 give (1080 - 900) / 4 = 45.
        int spacing = (int) (parent.getWidth() - spacingRatio * spanCount) / (spanCount + 1);

        // With spacing 45 and 3 columns, lefts are 45, 30, 15 and rights 15, 30, 45, so each inner
        // gap is also 45.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // top spacing for first row
        if(includeFirstRow && position < spanCount) {
            outRect.top = spacing;
        }

        // item spacing for bottom
        if (includeBottom) {
            outRect.bottom = spacing;
        }
    }
}
