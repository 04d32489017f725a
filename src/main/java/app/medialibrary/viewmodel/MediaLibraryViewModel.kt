/*
 * Loads the items of one library, from the local DAO in local mode or from the remote source
 * otherwise, and publishes the item list, the image count and the video count as three LiveData
 * values. Each posted value is paired with the library id it was loaded for, which lets observers
 * match a result to its library.
 */
package app.medialibrary.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.library.model.ItemInfo
import app.media.library.model.ToggleState
import app.settings.Result
import com.iqiyi.fry.mediapicker.internal.entity.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediapicker.select.data.SelectRepository

class MediaLibraryViewModel(internal val mediaLibraryRepository: SelectRepository) : ViewModel() {
	private val _medias = MutableLiveData<Pair<Long, List<ItemInfo>>>()
	val medias = _medias
	private val _imageCount = MutableLiveData<Pair<Long, Int>>()
	val imageCount = _imageCount
	private val _videoCount = MutableLiveData<Pair<Long, Int>>()
	val videoCount = _videoCount

	fun refreshMediasByLibraryId(libraryId: Long) {
		viewModelScope.launch(Dispatchers.IO) {
			val requestItems: Result<List<Item>> = if (mediaLibraryRepository.localMode) {
				Result.Success(mediaLibraryRepository.localDataSource.localLibraryDao.queryByLibraryId(
					libraryId
				).map {
					// Null database columns become 0 or an empty string, so a row with no itemId
					// gets id 0 and a URI built from 0.
					Item(
						id = (it.itemId ?: 0),
						mimeType = (it.mimeType ?: ""),
						name = (it.name ?: ""),
						uri = Item.buildContentUri(it.mimeType ?: "", it.itemId ?: 0),
						size = ((it.size ?: 0).toLong()),
						duration = ((it.duration ?: 0).toLong()),
						width = ((it.width ?: 0)),
						height = ((it.height ?: 0)),
						localPath = (it.localPath ?: ""),
						libraryId = it.libraryId
					)
				})
			} else {
				mediaLibraryRepository.remoteDataSource.queryMedias(libraryId)
			}
			// On an error or null data nothing is posted, so observers keep their previous values.
			if (requestItems is Result.Success) {
				requestItems.data?.let { medias ->
					val imageCount = medias.mapNotNull {
						val mimeType = it.mimeType ?: return@mapNotNull null
						if (Item.isImageMimeType(mimeType)) {
							1
						} else {
							null
						}
					}.count()
					val videoCount = medias.mapNotNull {
						val mimeType = it.mimeType ?: return@mapNotNull null
						if (Item.isVideoMimeType(mimeType)) {
							1
						} else {
							null
						}
					}.count()
					val models = medias.map {
						// Every item starts with ToggleState.On and the repository's current mode.
						ItemInfo(ToggleState.On.INSTANCE, it, libraryId, mediaLibraryRepository.localMode, false, 0)
					}
					_imageCount.postValue(Pair(libraryId, imageCount))
					_videoCount.postValue(Pair(libraryId, videoCount))
					_medias.postValue(Pair(libraryId, models))
				}
			}
		}
	}
}
