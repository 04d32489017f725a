/*
 * Adds netlibId as a netlib favourite and publishes the call's success to favouriteState and
 * pageState.
 */
package app.mediapicker.select

import app.chat.net.wrap
import app.search.material.MediaLibParam

suspend fun MediaPickerSelectViewModel.mediaAdd() {
    wrap {
        materialService.addNetlibFavorite(MediaLibParam(netlibId.toLong()))
    }.apply {
        favouriteState.value = isSuccess()
        pageState.value=isSuccess()
    }
}
