/*
 * Fetches materials for the pending star request, records paging state on the view model and
 * publishes the response itself to favouriteResult, or null if the call fails or the list is
 * empty.
 */
package app.mediapicker.select

import app.chat.net.wrap
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody

class SatrSearchCoroutine(private val viewModel: MediaPickerSelectViewModel) {
    suspend fun run() {
        // Requires pendingData to hold a SearchStarBody.
        val result = wrap { viewModel.materialService.getMaterialsByStar(viewModel.pendingData as SearchStarBody) }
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
