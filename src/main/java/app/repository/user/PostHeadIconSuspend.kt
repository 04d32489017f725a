/*
 * Sends the multipart part to repo.userService.uploadIcon and returns that result.
 */
package app.repository.user

internal class PostHeadIconSuspend(
    private val repo: UserRepository,
    private val cover: okhttp3.MultipartBody.Part
) {
    suspend operator fun invoke() = repo.userService.uploadIcon(cover)
}
