/*
 * Copies media items into each target library and then posts the target ids and a success toast.
 * In local mode it writes straight to the local DAO; otherwise it hands the copy to the remote
 * data source.
 */
package app.medialibrary.viewmodel

import app.draft.db.LocalMediaLibraryDbItem
import com.iqiyi.fry.mediapicker.internal.entity.Item

class CopyMediasCoroutine(
    private val viewModel: MediaLibrariesManagementViewModel,
    private val sourceLibraryId: Long,
    private val libraryIds: List<Long>,
    private val mediaItems: List<Item>
) {

    suspend fun run() {
        // Local mode relies on localDataSource being set; the non-null assertion throws otherwise.
        if (viewModel.mediaLibraryRepository.localMode) {
            viewModel.mediaLibraryRepository.localDataSource!!.localLibraryDao.run {

                // This runs once for every pair of target library and item. For example, 2 targets
                // and 3 items give 6 delete-then-insert steps. sourceLibraryId is used only on the
                // remote path.
                libraryIds.forEach { targetLibraryId ->
                    mediaItems.forEach { item ->
                        // replace any existing entry of the item in the target library
                        deleteItemFromLibrary(item.id, targetLibraryId)
                        insert(LocalMediaLibraryDbItem.fromItem(item, targetLibraryId))
                    }
                }
            }
        } else {
            viewModel.mediaLibraryRepository.remoteDataSource.copyMediasTo(
                sourceLibraryId,
                libraryIds,
                mediaItems
            )
        }
        viewModel.libraryIdsEvent.postValue(libraryIds)
        viewModel.toastMessage.postValue("复制素材成功")
    }
}
