/*
 * Runs a plain material search with the pending request, saves index and hasMore, then publishes
 * the response data to favouriteResult, or null on failure or when there are no items.
 */
package app.mediapicker.select

import app.chat.net.wrap
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody

class SearchCoroutine(private val viewModel: MediaPickerSelectViewModel) {
    suspend fun run() {
        // pendingData must be a SearchBody when this runs, or the cast fails.
        val result = wrap { viewModel.materialService.searchMaterials(viewModel.pendingData as SearchBody)  }
        if (result.isSuccess()) {
            viewModel.recPage = result.data?.index ?: 0
            viewModel.hasMoreRec = result.data?.hasMore ?: false
            if (result.data?.list != null && result.data!!.list.size > 0) {
                viewModel.favouriteResult.setValue(result.data)
            } else {
                viewModel.favouriteResult.setValue(null)
            }
        } else {
            viewModel.favouriteResult.setValue(null)
        }
    }
}
