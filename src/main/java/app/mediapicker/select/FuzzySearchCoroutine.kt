/*
 * Runs a fuzzy material search with the view model's pending request and publishes the hits to
 * favouriteResult as a SearchData, or null on failure or an empty list.
 */
package app.mediapicker.select

import app.chat.net.wrap
import app.search.material.SearchData
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody

class FuzzySearchCoroutine(private val viewModel: MediaPickerSelectViewModel) {
    suspend fun run() {
        // pendingData must already be a SearchFuzzyBody when this runs; any other value, null
        // included, fails the cast.
        val result = wrap { viewModel.materialService.searchFuzzyMaterials(viewModel.pendingData as SearchFuzzyBody)  }
        if (result.isSuccess()) {
            // Paging state is saved before the empty-list check, so an empty page still updates
            // recPage and hasMoreRec.
            viewModel.recPage = result.data?.index?.toInt() ?: 0
            viewModel.hasMoreRec = result.data?.hasMore ?: false
            if (result.data?.list != null && result.data!!.list.size > 0) {
                viewModel.favouriteResult.setValue(
                    SearchData(
                        viewModel.hasMoreRec,
                        viewModel.recPage,
                        result.data!!.total,
                        result.data!!.toItemList(false)
                    )
                )
            } else {
                viewModel.favouriteResult.setValue(null)
            }
        } else {
            viewModel.favouriteResult.setValue(null)
        }
    }
}
