/*
 * Fetches one page of 30 recommended materials for a subarea and publishes it through
 * _recMaterialResult of MediaPickerSelectViewModel, paired with the item that asked for it. That
 * view model's recPage and hasMoreRec carry the paging from one call to the next.
 */
package app.mediapicker.select

import app.chat.net.wrap
import app.search.material.SearchData
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo

@OptIn(ExperimentalStdlibApi::class)
suspend fun MediaPickerSelectViewModel.requestSubMaterials(item: SearchItemInfo, areatId: String) {
    val result = wrap {
        materialService.getRecSubareaMaterials(
            recPage.toLong(),
            30,
            areatId.toLong()
        )
    }
    if (result.isSuccess()) {
        val recommendMaterialWrapper = result.data
        // The next page comes from the server index; a missing wrapper resets it to 0.
        recPage = recommendMaterialWrapper?.index?.toInt() ?: 0
        hasMoreRec = recommendMaterialWrapper?.hasMore ?: false
        if (recommendMaterialWrapper?.list != null && recommendMaterialWrapper.list.isNotEmpty()) {
            favouriteStatus.value = recommendMaterialWrapper.total.toInt()
            recommendMaterialWrapper.list.forEach {
                // Each item keeps the subarea it came from.
                it.subareaId = areatId
            }
            _recMaterialResult.value =
                SearchData(
                    hasMoreRec,
                    recPage,
                    recommendMaterialWrapper.total.toInt(),
                    ArrayList<SearchItemInfo>().apply { addAll(recommendMaterialWrapper.list) }
                ) to item

        } else {
            // An empty page and a failed request both publish null, so observers cannot tell them
            // apart.
            _recMaterialResult.value = null
        }
    } else {
        _recMaterialResult.value = null
    }
}
