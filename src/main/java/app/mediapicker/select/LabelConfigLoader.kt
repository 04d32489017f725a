/*
 * Fetches the material label config and publishes it to a ClipLabelViewModel in two forms:
 * LabelItem entries for display, and a LabelConfigData that holds the keyword, time range and
 * label ids.
 */
package app.mediapicker.select

import app.chat.net.wrap
import app.search.material.LabelItem
import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfig
import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfigData

class LabelConfigLoader(private val viewModel: ClipLabelViewModel) {
    /**
     * On success the list starts with a default LabelItem, then the returned labels, and
     * labelConfig is replaced. On failure an empty list is published and labelConfig is left as it
     * was.
     */
    suspend fun load() {
        wrap {
            viewModel.dorvaVikService.getMaterialLabelConfig()
        }.let {
            val labelItems: ArrayList<LabelItem> = arrayListOf()
            if (it.isSuccess()) {
                labelItems.add(LabelItem())
                viewModel.labelConfig = LabelConfigData(viewModel.keyword,
                    viewModel.startTime,
                    viewModel.endTime,
                    arrayListOf()
                    )
                it.data?.forEach { labelItem ->
                    viewModel.labelConfig?.label_list?.add(
                        LabelConfig(labelItem.id, arrayListOf())
                    )
                    labelItems.add(labelItem)
                }
            }
            viewModel.mutableLabels.value = labelItems
        }
    }
}
