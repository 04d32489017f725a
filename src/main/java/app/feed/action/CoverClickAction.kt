package app.feed.action

import android.view.View

/** The play button on a feed item's cover: plays that item from its cover. */
class CoverClickAction(private val holder: FeedItemViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.feedFragment?.tryPlayRecommend(holder.adapterPosition, true)
    }
}
