package app.repository.user

import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.jiandan.R

internal class DislikeFeedSuspend(
    private val feed: FeedInfo,
    private val onSuccess: OnSuccess<Any>?,
    private val onError: OnError?
) {
    suspend operator fun invoke() {
        // Any failure, including an uninitialized repository, is swallowed
        runCatching {
            // The feed id is sent to the repository in its string form.
            val feedId = feed.feedContent.feedId.toString()
            val result = UserManager.likedRepo.dislike(feedId)
            when {
                result.isSuccess() -> {
                    // User info is reloaded before onSuccess is invoked.
                    UserManager.loadUserInfo()
                    onSuccess?.invoke(result.data)
                }
                else -> {
                    // On failure, onError runs last, after unreadCount and fansProcess.
                    UserManager.unreadCount(R.string.dislike_err)
                    UserManager.fansProcess(feed.authorInfo.uid)
                    onError?.invoke(result.exception)
                }
            }
        }
    }
}
