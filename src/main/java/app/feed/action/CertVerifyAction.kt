package app.feed.action

import app.chat.net.wrap
import app.repository.user.certIdentityLambda

/**
 * Submits the identity data for certification and posts the result to the view model.
 */
internal class CertVerifyAction(viewModel: UserCertViewModel, realName: String, idNumber: String) {
    private val viewModel = viewModel
    private val realName = realName
    private val idNumber = idNumber

    suspend fun verifyCert() {
        // The wrapped result is posted on failure as well, so observers receive errors too.
        viewModel.mutableState.value = wrap { certIdentityLambda(viewModel.userRepository, realName, idNumber) }
    }
}
