/*
 * Moves items into the libraries in mediaIds. In local mode each item is removed from
 * destinationId and re-linked to every id in mediaIds. Otherwise the remote source performs the
 * move.
 */
package app.medialibrary.viewmodel

import app.draft.db.LocalMediaLibraryDbItem
import app.settings.Result
import com.iqiyi.fry.mediapicker.internal.entity.Item

internal suspend fun MediaLibrariesManagementViewModel.moveMediasCoroutine(
	destinationId: Long, mediaIds: List<Long>, movedMedias: List<Item>
) {
	val result: Result<*> = if (mediaLibraryRepository.localMode) {
		val dao = mediaLibraryRepository.localDataSource.localLibraryDao
		for (movedMedia in movedMedias) {
			dao.deleteItemFromLibrary(movedMedia.id, destinationId)
			for (mediaId in mediaIds) {
				// Deleting before inserting leaves one row per item and library, even when the
				// item was already there.
				dao.deleteItemFromLibrary(movedMedia.id, mediaId)
				dao.insert(LocalMediaLibraryDbItem.fromItem(movedMedia, mediaId))
			}
		}
		Result.Success(null)
	} else {
		mediaLibraryRepository.remoteDataSource.moveMediasFromTo(destinationId, mediaIds, movedMedias)
	}
	if (result is Result.Success) {
		toastMessage.postValue("移动素材成功")
		mediaItemsEvent.postValue(movedMedias)
		// The ids in mediaIds plus destinationId are posted together as one list.
		val libraryIds = ArrayList<Long>(mediaIds)
		libraryIds.add(destinationId)
		libraryIdsEvent.postValue(libraryIds)
	}
}
