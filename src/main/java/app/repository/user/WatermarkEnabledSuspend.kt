/*
 * Fetches the watermark setting through the repository's user service.
 */
package app.repository.user

internal suspend fun watermarkEnabledSuspend(repository: UserRepository) =
    repository.userService.getWatermark()
