/*
 * Replaces the stored search history with a keyword list. saveKey launches this in the view
 * model's scope. On the default dispatcher, the DAO is cleared and each keyword is then inserted
 * in order.
 */
package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.model.params.StarSearchHistoryVO

class InsertSearchHistoryCoroutine(
    private val viewModel: ClipListViewModel,
    val keywords: ArrayList<String>
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            viewModel.dao.clear()
            keywords.forEach {
                viewModel.dao.insert(StarSearchHistoryVO(0L, it, 1))
            }
        }
    }
}

/** Stores [keywords] as the whole search history. */
fun ClipListViewModel.saveKey(keywords: ArrayList<String>) {
    viewModelScope.launch { InsertSearchHistoryCoroutine(this@saveKey, keywords)() }
}
