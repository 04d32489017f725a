package app.feed.action

import app.passport.bridge.PassportManager
import com.iqiyi.fry.repository.feed.vo.FeedInfo

/** The like button of the recommended feed: signs the user in if needed, then toggles the like. */
class LikeActionLauncher(
    private val owner: FeedFragment,
    private val adapter: FeedItemAdapter
) : (FeedInfo, Int) -> Unit {
    override fun invoke(item: FeedInfo, position: Int) {
        PassportManager.loginIfNeeded(owner.requireContext(), LikeToggleAction2(item, adapter, position, owner))
    }
}
