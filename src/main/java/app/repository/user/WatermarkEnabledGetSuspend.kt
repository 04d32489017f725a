/*
 * Reads the watermark setting from UserSession.userRepository. Depending on isSuccess(), it hands
 * result.data to onSuccess or result.exception to onError.
 */
package app.repository.user

internal class WatermarkEnabledGetSuspend(
    private val onSuccess: OnSuccess<Any>?,
    private val onError: OnError?
) {
    suspend operator fun invoke() {
        // Any failure, including an uninitialized repository, is swallowed
        runCatching {
            val result = UserSession.userRepository.getWatermarkEnabled()
            when {
                result.isSuccess() -> {
                    // The data is passed on as Any, so callers must cast it themselves.
                    onSuccess?.invoke(result.data)
                }
                else -> {
                    onError?.invoke(result.exception)
                }
            }
        }
    }
}
