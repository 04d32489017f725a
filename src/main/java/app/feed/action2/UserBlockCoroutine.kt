package app.feed.action2

import app.chat.net.wrap
import app.repository.user.ImageUploadErrorFactory2
import app.repository.user.UserBlockSuspend

class UserBlockCoroutine(
    private val viewModel: UserInfoViewModel,
    private val userKey: String,
    private val reason: String
) {
    suspend fun invoke() {
        UserBlockSuspend(viewModel.userRepository, userKey, reason).wrap(ImageUploadErrorFactory2)
            .let {
                if (it.isSuccess()) {
                    // A successful result is published through followState. A failure leaves it
                    // unchanged.
                    viewModel.followState.value = it.data
                }
            }
    }
}
