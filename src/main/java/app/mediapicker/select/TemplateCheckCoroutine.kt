package app.mediapicker.select

import app.chat.net.wrap
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem

/**
 * Asks the server for the intelligent templates that fit the picked items (their count bounds the
 * template's upload range) and keeps them in the view model's templeteInfoList. The list goes to
 * onLoaded; a failed request or an empty list calls onFailed.
 */
class TemplateCheckCoroutine(
    private val viewModel: MediaPickerSelectViewModel,
    private val onLoaded: (ArrayList<TempleteInfoItem>) -> Unit,
    private val onFailed: () -> Unit
) {
    suspend fun run() {
        val count = viewModel.items.size
        val result = wrap {
            viewModel.materialService.searchTemplates(count, count, true, 0, 1, 1, viewModel.pageSize, "", 0)
        }
        val list = result.data
        if (result.isSuccess() && !list.isNullOrEmpty()) {
            val infos = ArrayList(list)
            viewModel.templeteInfoList = infos
            onLoaded(infos)
        } else {
            onFailed()
        }
    }
}
