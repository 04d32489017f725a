/*
 * Removes items from one library, through the local DAO in local mode or the remote data source
 * otherwise. Both paths produce a Result. On success it posts the removed items, the library id
 * and a toast, and then calls the optional callback.
 */
package app.medialibrary.viewmodel

import app.settings.Result
import com.iqiyi.fry.mediapicker.internal.entity.Item

class DeleteMediasCoroutine(
    private val viewModel: MediaLibrariesManagementViewModel,
    private val libraryId: Long,
    private val items: List<Item>,
    private val completed: (() -> Unit)?,
) {

    suspend fun run() {
        var result: Result<*>

        viewModel.mediaLibraryRepository.let { repository ->

            if (repository.localMode) {
                val localDataSource = viewModel.mediaLibraryRepository.localDataSource!!
                // Catching here turns a local DAO failure into Result.Error, so both modes share
                // the same reporting below.
                try {
                    localDataSource.localLibraryDao.run {

                        // Items are deleted one at a time. If an exception occurs partway, the
                        // earlier deletions stay in place.
                        items.forEach { item ->
                            deleteItemFromLibrary(item.id, libraryId)
                        }
                    }
                    result = Result.Success(null)
                } catch (exception: Exception) {
                    result = Result.Error<Any?>(exception)
                }
            } else {
                result = repository.remoteDataSource.deleteMediasFromLibrary(libraryId, items)
            }

            if (result is Result.Success) {
                viewModel.mediaItemsEvent.postValue(items)
                viewModel.libraryIdsEvent.postValue(arrayListOf(libraryId))
                viewModel.toastMessage.postValue("删除素材成功")
                completed?.invoke()
            } else {
                // On failure the completed callback is not called.
                viewModel.errorMessage.postValue("没有网络连接")
            }
        }
    }
}
