/*
 * Fetches the mutually exclusive labels and posts them as a mutable set to historyTagsSource.
 */
package app.publish

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap

private class TagMutexLabelsCoroutine(private val viewModel: HotTagViewModel) {
    suspend fun execute() {
        val resp = wrap { viewModel.hotTagApi.getMutexLabels() }
        // Duplicates collapse in the set; a failed call or null data posts nothing and keeps the
        // old value.
        resp.takeIf { it.isSuccess() }?.data?.let {
            viewModel.historyTagsSource.value = it.toMutableSet()
        }
    }
}

/** Loads the mutually exclusive labels into historyTagsSource. */
fun HotTagViewModel.tagMutexLabelsCoroutine() {
    viewModelScope.launch { TagMutexLabelsCoroutine(this@tagMutexLabelsCoroutine).execute() }
}
