package app.editor.menu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a single-row or single-column list, in dp: [horizontalSpace] between neighbours
 * across, [verticalSpace] between neighbours down, and [startSpace] / [topSpace] before the first
 * item.
 */
class ItemSpacingDecoration @JvmOverloads constructor(
    private val startSpace: Int = 0,
    private val horizontalSpace: Int = 0,
    private val topSpace: Int = 0,
    private val verticalSpace: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) {
            outRect.left = (startSpace * density).toInt()
            outRect.top = (topSpace * density).toInt()
        } else {
            outRect.left = (horizontalSpace * density).toInt()
            outRect.top = (verticalSpace * density).toInt()
        }
    }
}
