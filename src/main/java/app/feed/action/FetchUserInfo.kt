package app.feed.action

import app.chat.net.wrap

/**
 * Loads the current user and stores it in the view model on success.
 */
internal class FetchUserInfo(
    private val viewModel: WebViewModel
) {
    suspend fun fetch() {
        val result = wrap { viewModel.userService.getCurrentUser() }
        // On failure helper keeps its previous value.
        if (result.isSuccess) {
            viewModel.helper = result.data
        }
    }
}
