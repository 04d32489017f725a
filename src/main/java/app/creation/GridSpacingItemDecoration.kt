/*
 * Gives the items of a two-column StaggeredGridLayoutManager horizontal insets. The column at an
 * even span index gets the full integer spacing on its left and half of floatSpacing on its right,
 * and the other column gets the mirror image, so both outer edges are padded and the two inner
 * halves form the gap between columns. Any other layout manager or span count keeps the offsets
 * the superclass set.
 */
package app.creation

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Adds horizontal spacing to the items of a two-column staggered grid.
 */
class GridSpacingItemDecoration(spacing: Float, private val floatSpacing: Float) :
    RecyclerView.ItemDecoration() {
    /**
     * Truncated toward zero, so a spacing of 15.7 px becomes 15.
     */
    private val intSpacing = spacing.toInt()
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        val layoutManager = parent.layoutManager
        if (adapter == null || layoutManager == null) return
        var spanCount = 0
        var spanIndex = 0
        if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
            spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        }

        // No horizontal offset is added for a position past the adapter's count, a span count
        // other than 2, or an unset span index.
        if (itemPosition < adapter.itemCount) {
            if (spanCount == 2) {
                if (spanIndex != -1) {
                    if (spanIndex % 2 == 0) {
                        outRect.left = intSpacing
                        // Example: floatSpacing 11f gives 5 px here, and the other column adds
                        // another 5, so the gap between columns is 10 px after truncation.
                        outRect.right = (floatSpacing / 2).toInt()
                    } else {
                        outRect.left = (floatSpacing / 2).toInt()
                        outRect.right = intSpacing
                    }
                }
            }
        }
    }
}
