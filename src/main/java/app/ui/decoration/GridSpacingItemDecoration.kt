/*
 * Adds horizontal spacing to grid cells based on each item's span position, with an optional
 * bottom gap.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // This is a fallback column for layouts without grid params. GridLayoutManager's own span
        // index and size replace it below.
        var pointIndex = parent.getChildAdapterPosition(view) % this.spanCount
        var itemSpanSize = 1
        val params = view.layoutParams as RecyclerView.LayoutParams

        if (params is GridLayoutManager.LayoutParams) {
            itemSpanSize = params.spanSize
            pointIndex = params.spanIndex
        }

        if (itemSpanSize < 1 || pointIndex < 0) {
            return
        }

        // Full-width items get the whole spacing on both sides.
        if (itemSpanSize == this.spanCount) {
            outRect.right = this.spacing
            outRect.left = this.spacing
            return
        }

        // With spacing 12 and 3 columns, the left and right offsets are 12 and 4 for column 0, 8
        // and 8 for column 1, and 4 and 12 for column 2. Each cell loses the same 16 px, so all
        // columns stay equal in width.
        outRect.left = spacing - spacing * pointIndex / spanCount
        outRect.right = spacing * (pointIndex + itemSpanSize) / spanCount

        // includeEdge only adds a bottom gap here, and no top offset is set in any case.
        if (this.includeEdge) {
            outRect.bottom = this.spacing
        }
    }
}
