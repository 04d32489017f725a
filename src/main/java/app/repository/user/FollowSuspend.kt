/*
 * Follows a user by id through UserSession.userRepository. On success it calls incrementLikeCount,
 * posts a RelationChangeEvent on the default EventBus, and calls onSuccess in that order. On
 * failure it passes the follow error string to setUnreadCount and calls onError. followSuspend
 * wraps the id in a FollowParam for userService.follow.
 */
package app.repository.user

import app.event.RelationChangeEvent
import app.user.param.FollowParam
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.EventBus

internal class FollowSuspend(
    private val userId: Long,
    private val onSuccess: OnSuccess<Any>?,
    private val onError: OnError?
) {
    suspend operator fun invoke() {
        // Any failure, including an uninitialized repository, is reported to onError
        runCatching {
            // The Long id is sent as its decimal string.
            val result = UserSession.userRepository.follow(
                userId.toString()
            )
            when {
                result.isSuccess() -> {
                    UserSession.incrementLikeCount(UserSession.INSTANCE)
                    // Null data posts 0, and non-Int data throws, so onError runs and
                    // onSuccess never runs.
                    EventBus.getDefault().post(RelationChangeEvent(userId, result.data as Int? ?: 0))
                    onSuccess?.invoke(result.data)
                }
                else -> {
                    UserSession.setUnreadCount(UserSession.INSTANCE, R.string.follow_err)
                    onError?.invoke(result.exception)
                }
            }
        }.onFailure {
            // A Throwable that is not an Exception is wrapped, so onError always receives an
            // Exception.
            onError?.invoke(it as? Exception ?: Exception(it))
        }
    }
}

internal suspend fun followSuspend(repository: UserRepository, userId: String) =
    repository.userService.follow(FollowParam(userId))
