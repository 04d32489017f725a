package app.feed.action

import androidx.viewpager2.widget.ViewPager2
import app.comment.adapter.CommentsPanel
import com.iqiyi.fry.repository.feed.vo.FeedInfo

/**
 * The comment button of a full-screen feed: opens the item's comments panel; a new total from the
 * panel redraws the page's comment count.
 */
class CommentOpenAction(
    private val owner: FeedPlayFragment,
    private val pager: ViewPager2,
    private val adapter: FeedItemAdapter
) : (FeedInfo, Int) -> Unit {
    override fun invoke(item: FeedInfo, position: Int) {
        val panel = CommentsPanel.newInstance(
            item.authorInfo.uid.toString(), item.feedContent.qipuId.toString(),
            item.statistics.commentCount, null
        )
        panel.totalNumUpdateListener = { count ->
            item.statistics.commentCount = count
            adapter.notifyItemChanged(position, FeedInfo.createChangePayload(item, commentCount = true))
        }
        panel.show(owner.childFragmentManager, "CommentsPanel")
    }
}
