package app.medialibrary.viewmodel

import app.chat.net.wrap
import app.passport.bridge.PassportManager
import app.material.search.TabListenerFactory

internal suspend fun MaterialLibrariesViewModel.mediaLibraryList(label: String) {
    val response = wrap {
        val uid = PassportManager.getPassportInfo().uid
        // Each branch leaves one of the label slots at its default value
        if (page == 1) {
            TabListenerFactory.fetchMaterialLibraries(materialService, uid = uid, labelId = label)
        } else {
            TabListenerFactory.fetchMaterialLibraries(materialService, label, uid)
        }
    }

    if (response.isSuccess) {
        // The list is cleared only on success, so a failed request republishes the previous
        // libraries. Null data on success publishes an empty list.
        selectedLibraries.clear()
        response.data?.forEach { selectedLibraries.add(it) }
        mutableLibraries.value = selectedLibraries
    } else {
        mutableLibraries.value = selectedLibraries
    }
}
