package app.repository.user

internal class PostHeadIconSuspend(
    private val repo: UserRepository,
    private val cover: d0.e0_2.b
) {
    /**
     * Not wrapped in runCatching, so exceptions reach the caller.
     */
    suspend operator fun invoke() = repo.userService.postHeadIcon(cover)
}
