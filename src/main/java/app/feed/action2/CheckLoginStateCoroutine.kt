/*
 * Tries a login with loginKey through the view model's repository and, only on success, writes the
 * returned flag to blockStateLive, with wrap building its errors through LoginErrorFactory.
 */
package app.feed.action2

import app.chat.net.BaseResponse
import app.chat.net.wrap
import app.repository.user.LoginErrorFactory
import app.repository.user.tryLoginLambda

class CheckLoginStateCoroutine(
    private val viewModel: UserInfoViewModel,
    private val loginKey: String
) {
    suspend fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val result = wrap({ code, message, cause -> LoginErrorFactory.INSTANCE.invoke(code, message, cause) as Throwable }) {
            tryLoginLambda(viewModel.userRepository, loginKey) as BaseResponse<Boolean>
        }
        // On failure nothing is written, so blockStateLive keeps its previous value.
        if (result.isSuccess()) {
            viewModel.blockStateLive.value = result.data
        }
    }
}
