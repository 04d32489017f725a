/*
 * Loads the stored tag history off the main thread, then posts it to recentTagsSource from the
 * calling scope.
 */
package app.publish

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SearchHistoryCoroutine(private val viewModel: HotTagViewModel) {
    suspend fun execute() {
        val data = ArrayList<String>()
        withContext(Dispatchers.IO) {
            // Inserting each name at index 0 reverses the order getAll returns, so its last row
            // comes first; each name is trimmed.
            viewModel.dao.getAll().forEach { data.add(0, "${it.tagName}".trim()) }
        }
        viewModel.recentTagsSource.value = data
    }
}

/** Reads the stored tag history, the newest first, into recentTagsSource. */
fun HotTagViewModel.searchHistoryCoroutine() {
    viewModelScope.launch { SearchHistoryCoroutine(this@searchHistoryCoroutine).execute() }
}
