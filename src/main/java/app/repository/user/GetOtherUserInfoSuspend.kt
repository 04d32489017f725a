/*
 * Fetches another user's data by id through the repository's user service.
 */
package app.repository.user

internal suspend fun getOtherUserInfoSuspend(repository: UserRepository, userId: String) =
    repository.userService.getOtherUser(userId)
