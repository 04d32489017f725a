package app.feed.action

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a load of a feed adapter's paged list has settled: pages were inserted or removed, or
 * the whole list changed. The feed screens rebuild their position mapping from it (paging 2.1
 * gives an adapter no load-state listener).
 */
class PageLoadObserver(private val onLoaded: Runnable) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = onLoaded.run()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onLoaded.run()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onLoaded.run()
}
