/*
 * Calls userBlockSuspend with userKey and reason and, on success, writes the returned data to
 * followState, with wrap building its errors through ImageUploadErrorFactory2.
 */
package app.feed.action2

import app.chat.net.wrap
import app.repository.user.ImageUploadErrorFactory2
import app.repository.user.userBlockSuspend

class UserBlockCoroutine(
    private val viewModel: UserInfoViewModel,
    private val userKey: String,
    private val reason: String
) {
    suspend fun invoke() {
        wrap({ code, message, cause -> ImageUploadErrorFactory2.INSTANCE.invoke(code, message, cause) as Throwable }) {
            userBlockSuspend(viewModel.userRepository, userKey, reason)
        }
            .let {
                // A failed call writes nothing, so followState keeps its previous value.
                if (it.isSuccess()) {
                    viewModel.followState.value = it.data
                }
            }
    }
}
