/*
 * Runs the repository's certificate check through wrap and stores whatever resource comes back,
 * success or failure, in the view model's messageState.
 */
package app.feed.action2

import app.chat.net.wrap
import app.chat.net.BaseResponse
import app.repository.user.checkCertLambda

class CheckCertCoroutine(private val viewModel: UserInfoViewModel) {
    suspend fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val wrap = wrap { checkCertLambda(viewModel.userRepository) as BaseResponse<Boolean> }
        viewModel.messageState.value = wrap
    }
}
