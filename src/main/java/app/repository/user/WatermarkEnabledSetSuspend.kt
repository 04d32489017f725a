/*
 * Stores the watermark setting through UserSession.userRepository, passing the Int unchanged.
 * Depending on isSuccess(), it forwards result.data to onSuccess or result.exception to onError.
 */
package app.repository.user

internal class WatermarkEnabledSetSuspend(
    private val enabled : Int,
    private val onSuccess: OnSuccess<Any>?,
    private val onError: OnError?
) {
    suspend operator fun invoke() {
        // Any failure, including an uninitialized repository, is swallowed
        runCatching {
            // No range check is made on enabled here, so the repository receives whatever Int the
            // caller gave.
            val result = UserSession.userRepository.setWatermarkEnabled(enabled)
            when {
                result.isSuccess() -> {
                    onSuccess?.invoke(result.data)
                }
                else -> {
                    onError?.invoke(result.exception)
                }
            }
        }
    }
}
