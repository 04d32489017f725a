/*
 * Sends an unfollow request, wrapping the user id in FollowParam.
 */
package app.repository.user

import app.user.param.FollowParam

internal suspend fun unFollowSuspend(repository: UserRepository, userId: String) =
    repository.userService.unfollow(FollowParam(userId))
