package app.medialibrary.viewmodel

import androidx.lifecycle.viewModelScope
import app.media.library.model.CreateMediaLibraryVO
import kotlinx.coroutines.launch

/** Creates a library; the created one is posted to selected. */
fun MaterialLibrariesViewModel.create(cover: String?, intro: String?, name: String, packageType: Int) {
	viewModelScope.launch { createMediaLibraryCoroutine(name, intro, cover, packageType) }
}

internal suspend fun MaterialLibrariesViewModel.createMediaLibraryCoroutine(
	libName: String,
	libDesc: String?,
	coverUrl: String?,
	libType: Int
) {
	val result = materialService.addNetlibMaterial(
		CreateMediaLibraryVO(coverUrl, libDesc, libName, libType)
	)
	// On failure nothing is posted, so selected keeps its previous value.
	if (!result.isSuccess) {
		return
	}
	mutableSelected.postValue(result.data)
}
