/*
 * Reads every stored movie name off the main thread, then publishes the list; setting value
 * requires fetch to resume on the main thread.
 */
package app.obravex.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchHistoryFetcher(private val viewModel: MovieSearchViewModel) {

    suspend fun fetch() {
        val history = ArrayList<String>()
        withContext(Dispatchers.IO) {
            viewModel.dao.getAll().forEach { history.add(it.movieName.toString()) }
        }
        viewModel.historyLiveData.value = history
    }
}
