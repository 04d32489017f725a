/*
 * Item decoration that sets spacing around RecyclerView children by LinearLayoutManager
 * orientation. In a vertical list every item gets edgeSpacing above it, the last item also gets it
 * below, and each item gets innerSpacing left and right. In a horizontal list the first item gets
 * startSpacing on its left and the others innerSpacing, the last item gets endSpacing on its
 * right, and every item gets edgeSpacing above and below. A null layout manager adds nothing.
 */
package app.mediapicker.select;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    // endSpacing falls back to 0 when bit 8 of defaultMask is set
    public SpacingItemDecoration(int innerSpacing, int edgeSpacing, int startSpacing, int endSpacing, int defaultMask) {
        // Example: defaultMask 12 gives 12 & 8 = 8, so endSpacing becomes 0; the other three
        // values always pass through unchanged.
        this(innerSpacing, edgeSpacing, startSpacing, (defaultMask & 8) != 0 ? 0 : endSpacing);
    }

    public final int innerSpacing;
    public final int edgeSpacing;
    public final int startSpacing;
    public final int endSpacing;

    public SpacingItemDecoration(int innerSpacing, int edgeSpacing, int startSpacing, int endSpacing) {
        this.innerSpacing = innerSpacing;
        this.edgeSpacing = edgeSpacing;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    //给cell设置边界
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if(layoutManager != null && layoutManager.getOrientation() == RecyclerView.VERTICAL) {   //竖向的设置bottom top  and left&right
            // Only the last position gets a bottom offset, so with edgeSpacing 8 and three rows
            // there is 8 above the first row, 8 between rows from each top offset, and 8 below the
            // last row.
            if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = edgeSpacing;
            }
            outRect.top = edgeSpacing;
            outRect.left = innerSpacing;
            outRect.right = innerSpacing;
        } else if(layoutManager != null && layoutManager.getOrientation() == RecyclerView.HORIZONTAL) { //横向的设置left&right
            //设置left值
            if(parent.getChildAdapterPosition(view) == 0) {
                // Example: startSpacing 16 and innerSpacing 4 put 16 before the first item and 4
                // before each later item, so neighbours sit 4 apart.
                outRect.left = startSpacing;
            } else {
                outRect.left = innerSpacing;
            }
            //设置right值
            if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = endSpacing;
            }
            outRect.top = edgeSpacing;
            outRect.bottom = edgeSpacing;
        }
    }
}
