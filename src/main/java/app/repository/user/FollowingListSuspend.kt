/*
 * Fetches one page of the current user's following list; pageSize may be null.
 */
package app.repository.user

internal suspend fun followingListSuspend(
    repository: UserRepository,
    pageSize: Int?,
    currentPage: Int,
) = repository.userService.getCurrentFollowingList(pageSize, currentPage)
