package app.repository.user

import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.jiandan.R

internal class LikeFeedSuspend(
    private val feed: FeedInfo,
    private val onSuccess: OnSuccess<Any>?,
    private val onError: OnError?
) {
    suspend operator fun invoke() {
        // Any failure, including an uninitialized repository, is swallowed
        runCatching {
            val feedId = feed.feedContent.feedId.toString()
            // The feed id is passed to the repository as a string.
            val result = UserManager.likedRepo.like(feedId)
            when {
                result.isSuccess() -> {
                    // User info is reloaded before onSuccess runs.
                    UserManager.loadUserInfo()
                    onSuccess?.invoke(result.data)
                }
                else -> {
                    // On failure, onError runs last, after onLikeFailed gets the author uid.
                    UserManager.unreadCount(R.string.like_err)
                    UserManager.onLikeFailed(feed.authorInfo.uid)
                    onError?.invoke(result.exception)
                }
            }
        }
    }
}
