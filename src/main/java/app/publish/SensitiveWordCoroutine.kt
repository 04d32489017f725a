package app.publish

import app.chat.net.wrap

private class SensitiveWordCoroutine(private val viewModel: TagPanelViewModel, private val keyword: String) {
    suspend fun execute() {
        val warp = wrap { viewModel.hotTagApi.hitSensitiveWord(keyword) }
        // Reports a hit only when the call succeeds and data is true; failure or null data count
        // as no hit.
        if (warp.isSuccess()) {
            viewModel.stateSource.value = TagItem(warp.data == true, keyword)
        } else {
            viewModel.stateSource.value = TagItem(false, keyword)
        }
    }
}
