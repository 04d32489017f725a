/*
 * Writes a new relation value into one feed item and asks the owning adapter to rebind that
 * position with a relation change payload.
 */
package app.hottopic

import app.feed.action.FeedItemAdapter
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class FeedInfoUpdater(private val feedInfo: FeedInfo, private val owner: FeedItemAdapter,
                      private val position: Int) : (Int) -> Unit {
    override fun invoke(relation: Int) {
        feedInfo.relation = relation
        owner.notifyItemChanged(position, FeedInfo.createChangePayload(feedInfo, relation = true))
    }
}
