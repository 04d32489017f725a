/*
 * Adds the given material through the view model's material service inside wrap, then posts
 * whether it succeeded to materialFavoritedResult.
 */
package app.mediapicker.select

import app.chat.net.wrap
import app.media.library.model.ReqAddMediasVO

suspend fun addMaterials(viewModel: MediaPickerSelectViewModel, material: ReqAddMediasVO) {
    val result = wrap { viewModel.materialService.addMaterials(material) }
    viewModel.materialFavoritedResult.postValue(result.isSuccess())
}
