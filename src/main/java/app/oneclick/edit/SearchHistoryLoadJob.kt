/*
 * Loads every stored search entry's starName from the view model's dao on the IO dispatcher and
 * publishes the collected list as the view model's titles.
 */
package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取搜索历史
 *
 */
class SearchHistoryLoadJob constructor(private val viewModel: ClipListViewModel) {

    suspend operator fun invoke() {
        val titles: ArrayList<String> = arrayListOf()
        withContext(Dispatchers.IO) {
            viewModel.dao.all.forEach {
                titles.add(it.starName.toString())
            }
        }
        // Set after withContext returns, so the assignment runs back on the launching coroutine's
        // context, not on the IO thread.
        viewModel.mutableTitles.value = titles
    }
}

/** Loads the search history into the titles. */
fun ClipListViewModel.getSearchHistory() {
    viewModelScope.launch { SearchHistoryLoadJob(this@getSearchHistory)() }
}
