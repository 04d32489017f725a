/*
 * Sends a favorite request for one material and, if it succeeds, broadcasts a MediaCollectEvent;
 * mutableLoading always ends up holding the request's success flag.
 */
package app.medialibrary.viewmodel

import app.chat.net.wrap
import app.media.library.model.MediaFavorialItem
import app.media.library.model.MediaCollectEvent
import org.greenrobot.eventbus.EventBus

internal suspend fun MaterialLibrariesViewModel.favoriteMaterialContinuation(material: MediaFavorialItem) {
    val response = wrap { materialService.favoriteMaterial(material) }
    if (response.isSuccess) {
        // Page 1 sends materiaLQid; any other page sends materiaLid.
        EventBus.getDefault().post(
            MediaCollectEvent(
                page,
                if (page == 1) material.materiaLQid else material.materiaLid
            )
        )
    }
    mutableLoading.value = response.isSuccess
}
