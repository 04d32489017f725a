/*
 * Fetches the subarea tabs and posts them to businessTabs; on failure nothing is posted, so the
 * old value stays.
 */
package app.mediapicker.select

import app.chat.net.wrap

class ReqBusinessTabInfoCoroutine(private val viewModel: MediaPickerSelectViewModel) {
    suspend fun run() {
        val result = wrap { viewModel.materialService.getMaterialSubareaTabs()  }
        if (result.isSuccess()) {
            viewModel.businessTabs.postValue(result.data)
        }
    }
}
