package app.publish

import app.chat.net.wrap

private class TagMutexLabelsCoroutine(private val viewModel: TagPanelViewModel) {
    suspend fun execute() {
        val resp = wrap { viewModel.hotTagApi.getMutexLabels() }
        // Only a successful response with data replaces the history tags; otherwise the previous
        // value stays.
        resp.takeIf { it.isSuccess() }?.data?.let {
            viewModel.historyTagsSource.value = it.toMutableList()
        }
    }
}
