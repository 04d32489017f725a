package app.mediapicker.select

import app.chat.net.wrap
import app.media.library.model.ReqDeleteMediasVO

/**
 * favouriteState is not touched here; only materialFavoritedResult and isFavourite change.
 */
suspend fun MediaPickerSelectViewModel.deleteMedias(mediaItem: ReqDeleteMediasVO) {
    wrap {
        materialService.deleteMaterials(mediaItem)
    }.apply {
        // Inverted flag: false when the delete succeeded, true when it failed.
        materialFavoritedResult.value = !isSuccess()
        if (isSuccess()) {
            isFavourite = true
        }
    }
}
