package app.repository.user

import app.user.param.FollowParam

/**
 * Sends the target user id wrapped in FollowParam, matching the unfollow call.
 */
internal suspend fun followSuspend(repository: UserRepository, userId: String) =
    repository.userService.follow(FollowParam(userId))
