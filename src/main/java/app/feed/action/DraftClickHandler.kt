package app.feed.action

import android.view.View
import app.home.tabs.DraftItem
import com.iqiyi.jiandan.R

/**
 * Forwards a click on a draft item to the adapter's item callback.
 */
internal class DraftClickHandler(
    private val adapter: DraftListAdapter,
    private val callbacks: DraftListAdapter.DraftViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The view must carry a DraftItem under bind_item, otherwise the cast throws.
        val draftItem = view.getTag(R.id.bind_item) as DraftItem
        // Position is read at click time, and nothing happens when no callback is set.
        adapter.onItemAction?.invoke(callbacks.position, draftItem)
    }
}
