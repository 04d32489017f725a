/*
 * Calls onLoadMore when a scroll the user drives reaches the last adapter item.
 * onScrollStateChanged records whether a drag or fling is under way, and onScrolled reads the last
 * visible position.
 */
package app.mediapicker.select

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener : RecyclerView.OnScrollListener() {
    private var layoutManager: RecyclerView.LayoutManager? = null

    private var itemCount = 0
    private var lastVisiblePosition = 0
    private var isScrolling = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> isScrolling = true
            else -> isScrolling = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only a LinearLayoutManager refreshes the cached counts; any other layout manager leaves
        // the previous values in use.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            layoutManager = recyclerView.layoutManager
            itemCount = layoutManager!!.itemCount
            lastVisiblePosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        // Fires on each onScrolled call while the last item is visible during a drag or fling, so
        // onLoadMore may run more than once. An empty list gives -1 == 0 - 1, so it fires as (0,
        // -1).
        if (isScrolling && lastVisiblePosition == itemCount - 1) {
            onLoadMore(itemCount, lastVisiblePosition)
        }
    }

    abstract fun onLoadMore(itemCount: Int, lastVisiblePosition: Int)
}
