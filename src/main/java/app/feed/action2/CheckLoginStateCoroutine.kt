package app.feed.action2

import app.chat.net.wrap
import app.repository.user.LoginErrorFactory
import app.repository.user.TryLoginLambda

class CheckLoginStateCoroutine(
    private val viewModel: UserInfoViewModel,
    private val loginKey: String
) {
    suspend fun invoke() {
        val result = TryLoginLambda(viewModel.userRepository, loginKey).wrap(LoginErrorFactory)
        // Only a success updates blockState, which is the same object as blockStateLive. A failure
        // leaves the previous value.
        if (result.isSuccess()) {
            viewModel.blockStateLive.value = result.data
        }
    }
}
