/*
 * Saves selectedLabel and stores whether the save succeeded in mutableIsPublic.
 */
package app.medialibrary.viewmodel

import app.chat.net.wrap

internal suspend fun MaterialLibrariesViewModel.labelSave() {
    val response = wrap {
        // selectedLabel must be non-null before this call.
        materialService.saveMaterialLabel(selectedLabel!!)
    }
    mutableIsPublic.value = response.isSuccess
}
