/*
 * Cancels the netlib favourite for netlibId and sets favouriteState to the negation of the call's
 * success.
 */
package app.mediapicker.select

import app.chat.net.wrap
import app.search.material.MediaLibParam

suspend fun MediaPickerSelectViewModel.mediaCancel() {
    wrap {
        materialService.cancelNetlibFavorite(MediaLibParam(netlibId.toLong()))
    }.apply {
        favouriteState.value = !isSuccess()
    }
}
