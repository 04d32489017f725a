/*
 * Dislikes a feed item through a wrapped call on UserSession.likedRepository, using the item's
 * feedId as a string. On success it reloads user info and then calls onSuccess. On failure it
 * calls two UserSession helpers with the dislike error string and the author uid, and then calls
 * onError.
 */
package app.repository.user

import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.jiandan.R
import app.chat.net.wrap
import app.feed.provider.dislikeFeedContinuation

internal class DislikeFeedSuspend(
    private val feed: FeedInfo,
    private val onSuccess: OnSuccess<Any>?,
    private val onError: OnError?
) {
    suspend operator fun invoke() {
        // Any failure, including an uninitialized repository, is swallowed
        runCatching {
            val feedId = feed.feedContent.feedId.toString()
            val result = wrap { dislikeFeedContinuation(UserSession.likedRepository, feedId) }
            when {
                result.isSuccess() -> {
                    // loadUserInfo is called before onSuccess, so the callback runs only after
                    // this call returns.
                    UserSession.INSTANCE.loadUserInfo()
                    onSuccess?.invoke(result.data)
                }
                else -> {
                    UserSession.setUnreadCount(UserSession.INSTANCE, R.string.dislike_err)
                    // The else branch covers every result where isSuccess() is false.
                    UserSession.incrementFansCount(UserSession.INSTANCE, feed.authorInfo.uid)
                    onError?.invoke(result.exception)
                }
            }
        }
    }
}
