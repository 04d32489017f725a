package app.feed.action

import app.chat.net.wrap

/**
 * Submits the identity data for certification and posts the result to the view model.
 */
internal class CertVerifyAction(viewModel: CertificationViewModel, realName: String, idNumber: String) {
    private val viewModel = viewModel
    private val realName = realName
    private val idNumber = idNumber

    suspend fun verifyCert() {
        // The wrapped result is posted on failure as well, so observers receive errors too.
        viewModel.mutableState.value = wrap { viewModel.userRepository.certIdentity(realName, idNumber) }
    }
}
