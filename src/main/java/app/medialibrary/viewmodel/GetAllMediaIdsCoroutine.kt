/*
 * Rebuilds allMediaIds from the local library rows, keeping each distinct non-null itemId in
 * first-seen order; outside local mode the result is an error and the list is left as it was.
 */
package app.medialibrary.viewmodel

import app.settings.Result
import kotlinx.coroutines.CoroutineScope

internal suspend fun MediaLibrariesManagementViewModel.getAllMediaIdsCoroutine(scope: CoroutineScope) {
	val result: Result<List<Long>> = if (mediaLibraryRepository.localMode) {
		val allLibraryData = mediaLibraryRepository.localDataSource.localLibraryDao.getAllLibraryData()
		val ids = ArrayList<Long>()
		for (allLibraryDataItem in allLibraryData) {
			// A repeated itemId is skipped, so rows with ids 5, 5 and 7 give [5, 7].
			if (ids.contains(allLibraryDataItem.itemId)) {
				continue
			}
			val id = allLibraryDataItem.itemId
			if (id != null) {
				ids.add(id)
			}
		}
		Result.Success(ids as List<Long>)
	} else {
		Result.Error(Throwable("not implemented"))
	}
	if (result is Result.Success) {
		// the launching coroutine scope is used as the lock for allMediaIds
		synchronized(scope) {
			allMediaIds.clear()
			val data = result.data
			if (data != null) {
				allMediaIds.addAll(data)
			}
		}
	}
}
