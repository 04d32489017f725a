package app.feed.actions

/**
 * Passes the position straight to FeedItemViewHolder.showFollowBtn as an (Int) -> Unit callback.
 */
class FollowingPageRetry(
    private val target: FeedItemViewHolder
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        target.showFollowBtn(position)
    }
}
