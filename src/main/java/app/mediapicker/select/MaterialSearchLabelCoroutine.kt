/*
 * Loads the material search labels into mutableRecMaterials, moving it through LOADING and then
 * either SUCCESS with the labels or ERROR with no data.
 */
package app.mediapicker.select

import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.chat.net.wrap

class MaterialSearchLabelCoroutine(private val viewModel: MediaPickerSelectCloudViewModel) {
    suspend fun run() {
        viewModel.mutableRecMaterials.setValue(Resource(LoadStatus.LOADING, null, null))
        val result = wrap { viewModel.materialService.getMaterialSearchLabels() }
        if (result.isSuccess() && result.data != null) {
            // Put an "all" entry in front of each label's tag list
            result!!.data!!.forEach {
                // Edits each tagList in place at index 0, and labels whose tagList is null are
                // left unchanged.
                it!!.tagList?.add(0, "全部"+it!!.tagName)
            }
            viewModel.mutableRecMaterials.setValue(Resource(LoadStatus.SUCCESS, result!!.data, null))
        } else {
            viewModel.mutableRecMaterials.setValue(Resource(LoadStatus.ERROR, null, null))
        }
    }
}
