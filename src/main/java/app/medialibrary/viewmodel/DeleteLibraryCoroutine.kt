/*
 * Deletes one library through the repository. On success it reloads the category list and shows a
 * toast; any error shows the no-network message.
 */
package app.medialibrary.viewmodel

import app.settings.Result
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO

class DeleteLibraryCoroutine(
    private val viewModel: MediaLibrariesManagementViewModel,
    private val library: LibraryDescVO,
) {

    suspend fun run() {
        val result = viewModel.mediaLibraryRepository.deleteLibrary(library.libraryId)
        if (result is Result.Success<*>) {
            viewModel.fetchCategoryList()
            viewModel.toastMessage.postValue("删除素材库成功")
        } else {
            viewModel.errorMessage.postValue("没有网络连接")
        }
    }
}
