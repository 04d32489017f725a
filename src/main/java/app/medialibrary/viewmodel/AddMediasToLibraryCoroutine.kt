/*
 * Inserts an import's items into one library through the view model's repository and, on success
 * only, posts that library's id so observers refresh it.
 */
package app.medialibrary.viewmodel

import app.settings.Result
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData

class AddMediasToLibraryCoroutine(
    private val importData: ImportData?,
    private val viewModel: MediaLibrariesManagementViewModel,
    private val libraryId: Long
) {

    suspend fun run() {
        // A null import does nothing and posts nothing.
        importData ?: return
        viewModel.mediaLibraryRepository.insertLibraryItems(
            listOf(libraryId),
            importData.itemList
        ).let { result ->
            if (result is Result.Success<*>) {
                viewModel.libraryIdsEvent.postValue(arrayListOf(libraryId))
            }
        }
    }
}
