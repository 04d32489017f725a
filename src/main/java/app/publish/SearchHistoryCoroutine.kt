package app.publish

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SearchHistoryCoroutine(private val viewModel: TagPanelViewModel) {
    suspend fun execute() {
        val data = ArrayList<String>()
        withContext(Dispatchers.IO) {
            // Inserting at index 0 reverses the stored order, e.g. a, b, c becomes c, b, a.
            viewModel.topicDao.getAll().forEach { data.add(0, "${it.tagName}".trim()) }
        }
        // Set after withContext returns, so this runs back on the calling dispatcher.
        viewModel.recentTagsSource.value = data
    }
}
