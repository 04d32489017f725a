/*
 * Blocks blockedUserId for userId, sent to the user service as uid and blocked_uid.
 */
package app.repository.user

internal suspend fun userBlockSuspend(
    repository: UserRepository,
    userId: String,
    blockedUserId: String,
) = repository.userService.blockUser(
    mapOf("uid" to userId, "blocked_uid" to blockedUserId),
)
