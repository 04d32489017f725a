package app.mediapicker.select

import androidx.recyclerview.widget.RecyclerView

/** Helpers for the picker's result grids. */
object RecyclerViewUtils {
    /**
     * The rows from [start] to [end] changed their kind (title row or media cell), and with it
     * their span size: they are redrawn so the grid asks their span sizes again. An empty range
     * does nothing.
     */
    fun resetSpanSizeLookup(start: Int, end: Int, adapter: RecyclerView.Adapter<*>) {
        if (end >= start) {
            adapter.notifyItemRangeChanged(start, end - start + 1)
        }
    }
}
