package app.medialibrary.viewmodel

import app.chat.net.wrap
import app.passport.bridge.PassportManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Loads the user's libraries for one material (its qid on page 1, its id otherwise). */
fun MaterialLibrariesViewModel.media(materialId: String) {
    viewModelScope.launch { mediaLibraryList(materialId) }
}

internal suspend fun MaterialLibrariesViewModel.mediaLibraryList(label: String) {
    val response = wrap {
        val uid = PassportManager.getPassportInfo().uid
        // Each branch leaves one of the label slots at its default value
        if (page == 1) {
            materialService.getNetlibMaterials(null, uid, label)
        } else {
            materialService.getNetlibMaterials(label, uid, null)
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
