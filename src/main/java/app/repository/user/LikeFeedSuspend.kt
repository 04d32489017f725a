/*
 * Likes a feed item through a wrapped call on UserSession.likedRepository. On success it reloads
 * user info and then calls onSuccess. On failure it calls onError after two UserSession calls that
 * use the like error string and the author uid.
 */
package app.repository.user

import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.jiandan.R
import app.chat.net.wrap
import app.feed.provider.likeFeedContinuation

internal class LikeFeedSuspend(
    private val feed: FeedInfo,
    private val onSuccess: OnSuccess<Any>?,
    private val onError: OnError?
) {
    suspend operator fun invoke() {
        // Any failure, including an uninitialized repository, is swallowed
        runCatching {
            val feedId = feed.feedContent.feedId.toString()
            val result = wrap { likeFeedContinuation(UserSession.likedRepository, feedId) }
            when {
                result.isSuccess() -> {
                    UserSession.INSTANCE.loadUserInfo()
                    onSuccess?.invoke(result.data)
                }
                else -> {
                    UserSession.setUnreadCount(UserSession.INSTANCE, R.string.like_err)
                    // Here the author uid goes to decrementFansCount, while the dislike failure
                    // path uses incrementFansCount.
                    UserSession.decrementFansCount(UserSession.INSTANCE, feed.authorInfo.uid)
                    onError?.invoke(result.exception)
                }
            }
        }
    }
}
