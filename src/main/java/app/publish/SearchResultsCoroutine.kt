/*
 * Fetches labels for a keyword through wrap and posts the list to selectedTagsSource, adding the
 * keyword itself as an entry when no label title equals it.
 */
package app.publish

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap

private class SearchResultsCoroutine(private val viewModel: HotTagViewModel, private val keyword: String) {
    suspend fun execute() {
        val warp = wrap {
            // Once hasLoaded is true suggestLabels is asked; before that searchLabel is.
            return@wrap if (viewModel.hasLoaded) {
                viewModel.hotTagApi.suggestLabels(LabelApi.SearchLabelReq(keyword = keyword))
            } else {
                viewModel.hotTagApi.searchLabel(LabelApi.SearchLabelReq(keyword = keyword))
            }
        }

        // A failed call, null data or a null list posts nothing, so the previous value stays.
        warp.takeIf { it.isSuccess() }?.data?.let { data ->
            data.list?.let { list ->
                var existed = false
                list.forEach {
                    if (it.title == keyword) {
                        existed = true
                    }
                    it.keyWord = keyword
                }
                // With keyword "cat" and titles "cats" and "catnip", no title equals the keyword,
                // so an entry built from "cat" goes to index 0 and three items are posted.
                if (!existed) {
                    (list as MutableList<LabelSearchInfo>).add(0, LabelSearchInfo(true, keyword, null, keyword, 4))
                }

                viewModel.selectedTagsSource.value = list
            }
        }
    }
}

/** Searches the topics whose title holds [keyword] and posts them to selectedTagsSource. */
fun HotTagViewModel.searchResultsCoroutine(keyword: String) {
    viewModelScope.launch { SearchResultsCoroutine(this@searchResultsCoroutine, keyword).execute() }
}
