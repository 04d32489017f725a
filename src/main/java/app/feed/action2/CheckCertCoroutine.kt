package app.feed.action2

import app.chat.net.wrap
import app.repository.user.CheckCertLambda

class CheckCertCoroutine(private val viewModel: UserInfoViewModel) {
    suspend fun invoke() {
        val wrap = CheckCertLambda(viewModel.userRepository).wrap()
        // LiveData.setValue must run on the main thread. The whole wrapped result is published,
        // whether it succeeded or failed.
        viewModel.messageState.value = wrap
    }
}
