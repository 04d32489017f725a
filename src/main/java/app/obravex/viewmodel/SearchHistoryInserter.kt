/*
 * Replaces the stored search history with the given hot items, clearing the table and then
 * inserting each string as a new record, all on the IO dispatcher.
 */
package app.obravex.viewmodel

import app.model.params.MovieSearchHistoryVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchHistoryInserter(
    private val viewModel: MovieSearchViewModel,
    private val recommendHotItems: ArrayList<String>
) {

    suspend fun insert() {
        withContext(Dispatchers.IO) {
            viewModel.dao.clear()
            recommendHotItems.forEach {
                viewModel.dao.insert(MovieSearchHistoryVO(0L, it))
            }
        }
    }
}
