package app.feed.action

import app.share.manager.ShareManager
import com.iqiyi.fry.repository.feed.vo.FeedInfo

/**
 * The more button of the recommended feed: opens the share sheet for the item, and redraws the
 * row's share count once a share was picked.
 */
class FeedMenuShowHandler(
    private val owner: FeedFragment,
    private val adapter: FeedItemAdapter
) : (FeedInfo, Int) -> Unit {
    override fun invoke(item: FeedInfo, position: Int) {
        ShareManager.getInstance().showShareSheet(
            item, owner.requireActivity(), owner.childFragmentManager, position = "$position"
        ) {
            adapter.notifyItemChanged(position, FeedInfo.createChangePayload(item, shareCount = true))
        }
    }
}
