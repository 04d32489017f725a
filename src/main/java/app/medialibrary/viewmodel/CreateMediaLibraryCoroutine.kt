package app.medialibrary.viewmodel

import app.media.library.model.CreateMediaLibraryVO

internal suspend fun MyMediaLibraryViewModel.createMediaLibraryCoroutine(
	libName: String,
	libDesc: String,
	coverUrl: String,
	libType: Int
) {
	val result = materialService.addNetlibMaterial(
		CreateMediaLibraryVO(
			libName = libName,
			libDesc = libDesc,
			coverUrl = coverUrl,
			libType = libType
		)
	)
	// On failure nothing is posted, so _selected keeps its previous value.
	if (!result.isSuccess) {
		return
	}
	_selected.a(result.data)
}
