/*
 * Fetches another user's following list for the given page and cursor. A null userId or cursor is
 * passed through unchanged.
 */
package app.repository.user

internal class OtherFollowingListSuspend(
    private val repo: UserRepository,
    private val userId: Long?,
    private val page: Int,
    private val cursor: String?
) {
    suspend operator fun invoke() = repo.userService.getOtherFollowingList(
        userId, page, cursor
    )
}
