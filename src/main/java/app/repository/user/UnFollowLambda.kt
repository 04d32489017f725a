/*
 * Unfollows a user by id through the shared session repository. It then updates session state,
 * broadcasts a RelationChangeEvent and reports to whichever optional callbacks are given.
 */
package app.repository.user

import app.event.RelationChangeEvent
import com.iqiyi.jiandan.R

internal suspend fun unFollowLambda(id : Long, function1 : ((Any?) -> Unit)?, function : ((Throwable?) -> Unit)?){
    // runCatching catches exceptions from unFollow and the callbacks and passes them to the
    // failure callback.
    runCatching {
        val result = UserSession.userRepository.unFollow(id.toString())
        if (result.isSuccess()) {
            UserSession.decrementLikeCount(UserSession.INSTANCE)
            // The event carries result.data as an Int and falls back to 0 when that data is null.
            org.greenrobot.eventbus.EventBus.getDefault().post(RelationChangeEvent(id, (result.data as Int?) ?: 0))
            function1?.invoke(result.data)
        } else {
            UserSession.setUnreadCount(UserSession.INSTANCE, R.string.unfollow_err)
            function?.invoke(result.exception)
        }
    }.onFailure { function?.invoke(it) }
}
