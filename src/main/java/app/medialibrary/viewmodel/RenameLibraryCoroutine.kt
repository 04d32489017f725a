/*
 * Renames a library after trimming the new name. If doCheckingName rejects the name, nothing is
 * sent. On success, the old descriptor and the new name are posted together.
 */
package app.medialibrary.viewmodel

import app.settings.Result
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO

internal suspend fun MediaLibrariesManagementViewModel.renameLibraryCoroutine(
	newName: String, currentLibrary: LibraryDescVO
) {
	val name = newName.trim()
	val isNameValid = doCheckingName(name)
	if (!isNameValid) {
		return
	}
	val result = mediaLibraryRepository.renameLibrary(currentLibrary.libraryId, name)
	if (result is Result.Success<*>) {
		toastMessage.postValue("重命名成功")
		_renamedLibrary.postValue(Pair(currentLibrary, name))
	}
}
