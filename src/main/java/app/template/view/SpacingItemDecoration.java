/*
 * Adds horizontal gaps to RecyclerView items: each item gets spacing on its right, and the item at
 * position 0 also gets it on its left. Three items with spacing 8 lay out as 8 A 8 B 8 C 8.
 */
package app.template.view;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (position == 0) {
            outRect.left = this.spacing;
        }
        outRect.right = this.spacing;
    }
}
