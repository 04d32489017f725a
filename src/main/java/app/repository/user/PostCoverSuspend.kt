/*
 * Sends the multipart part to repo.userService.uploadImage and returns that result.
 */
package app.repository.user

internal class PostCoverSuspend(
    private val repo: UserRepository,
    private val cover: okhttp3.MultipartBody.Part
) {
    suspend operator fun invoke() = repo.userService.uploadImage(cover)
}
