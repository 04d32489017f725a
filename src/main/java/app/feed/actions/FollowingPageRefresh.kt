package app.feed.actions

/**
 * Passes the position straight to FeedItemViewHolder.showFollowBtn as an (Int) -> Unit callback.
 */
class FollowingPageRefresh(
    private val target: FeedItemViewHolder
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        target.showFollowBtn(position)
    }
}
