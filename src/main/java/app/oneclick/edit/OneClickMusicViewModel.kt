/*
 * Backs a music picking screen with several jobs: paging a category's music into musicResult along
 * with its first-page and load-more states, downloading or uploading single tracks, fetching a
 * random track, and exposing local music records from the database. loadList must run before
 * refresh or retryInitialList can do anything, since it sets up initialList. Each new loadList
 * call rewires the mediators to the newest listing. Downloads are tracked in downloadingMap by
 * task id, so the listener can find the matching PositionalItem and publish it through
 * positionalItemsLive. Failures passed to checkResult end up as text in errorMessageLive.
 */
package app.oneclick.edit

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.download.listener.FileDownloadListener
import file.download.manager.FileDownloadApi
import app.activity.PageKeyedSource
import app.dorvavik.source.DorvaVikRepository
import app.dorvavik.source.MusicMaterialPagedSource
import app.fry.AppHolder
import app.helpers.Helpers
import app.dorvavik.source.randomMusic
import app.draft.db.LocalMusicRecord
import app.chat.net.ApiException2
import app.chat.net.AppError
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import app.chat.net.Resource
import app.chat.net.wrap
import app.localmusic.history.HistoryRepository
import app.localmusic.history.MusicMaterialMapper
import app.localmusic.history.UploadCallback
import app.clip.config.MediaFileHelper
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velreren.video.module.download.exbean.FileDownloadObject

open class OneClickMusicViewModel(
    internal val repo: DorvaVikRepository,
    private val storageManager: MediaFileHelper,
    internal val musicManager: HistoryRepository
) : SelectionBaseFragment() {
    /**
     * 发布下载进度
     */
    protected fun postDownloadProgress(state: NetworkState) {
        // This sets value directly, so callers must be on the main thread; the download listener
        // callbacks use postValue instead.
        downloadProgress.value = state
    }

    /**
     * 发布上传进度
     */
    protected fun postUploadProgress(state: NetworkState) {
        // Like postDownloadProgress, this must be called on the main thread.
        uploadProgress.value = state
    }

    protected fun postMusicResult(musicResult: PagedList<MusicMaterialVO>) {
        // Called from the musicResult source observer added in loadList, which LiveData runs on
        // the main thread.
        this.musicResult.value = musicResult
    }

    /**
     * Holds the current listing. It stays unset until the first loadList call, so every reader
     * checks isInitialized first.
     */
    protected lateinit var initialList: MutableLiveData<ListingResult<MusicMaterialVO>>

    var musicResult = MediatorLiveData<PagedList<MusicMaterialVO>>()
    val downloadProgress = MediatorLiveData<NetworkState>()
    val uploadProgress = MediatorLiveData<NetworkState>()

    /**
     * Maps a download task id to the list position and item it belongs to. download adds the
     * entries, several listener callbacks remove them, and onCleared deletes any tasks still left.
     */
    internal val downloadingMap = mutableMapOf<String, PositionalItem>()
    private val positionalItems = MutableLiveData<PositionalItem>()
    val positionalItemsLive: LiveData<PositionalItem> = positionalItems

    val randomMusicResult = MutableLiveData<Resource<MusicMaterialVO>>()

    private val errorMessage = MutableLiveData<String>()

    /**
     * 错误消息
     */
    val errorMessageLive: LiveData<String> = errorMessage

    internal val isLoading = MutableLiveData<Boolean>()
    val isLoadingLive: LiveData<Boolean> = isLoading

    /**
     * Follows the DAO query and maps each emitted record list to MusicMaterialVO. The cast is
     * unchecked because the mapper is built with Any type arguments.
     */
    val musicList: LiveData<List<MusicMaterialVO>> =
        Transformations.map(musicManager.localMusicDao.observeLibraries(-1, 2, 1)) {
            @Suppress("UNCHECKED_CAST")
            MusicMaterialMapper<Any, Any>().apply(it) as List<MusicMaterialVO>
        }

    /**
     * Every callback except onError looks up the task's PositionalItem, changes the item's
     * download flags and posts it, so the screen can redraw just that position. postValue lets
     * these callbacks run off the main thread.
     */
    val downloadListener = object : FileDownloadListener {
        override fun onStart(bean: FileDownloadObject) {
            FileDownloadApi.prefetchUrl(bean)
            val holder = downloadingMap[bean.id]
            holder?.item?.isDownloaded = false
            holder?.item?.isDownloading = false
            downloadingMap.remove(bean.id)
            holder?.let { positionalItems.postValue(it) }
            Log.d("OneClickMusicViewModel", "onError: $holder")
        }

        override fun onPause(bean: FileDownloadObject) {
            val holder = downloadingMap[bean.id]
            holder?.item?.isDownloading = true
            holder?.let { positionalItems.postValue(it) }
            Log.d("OneClickMusicViewModel", "onStart: $holder")
        }

        override fun onResume2(bean: FileDownloadObject) {
            FileDownloadApi.prefetchUrl(bean)
            val holder = downloadingMap[bean.id]
            holder?.item?.isDownloaded = false
            holder?.item?.isDownloading = false
            downloadingMap.remove(bean.id)
            holder?.let { positionalItems.postValue(it) }
            Log.d("OneClickMusicViewModel", "onAbort: $holder")
        }

        // On completion the map entry is dropped, and the item is marked downloaded and given the
        // task's download path.
        override fun onComplete(bean: FileDownloadObject) {
            val holder = downloadingMap[bean.id]
            downloadingMap.remove(bean.id)
            holder?.item?.isDownloaded = true
            holder?.item?.isDownloading = false
            holder?.item?.filePath = bean.downloadPath
            holder?.let { positionalItems.postValue(it) }
            Log.d("OneClickMusicViewModel", "onComplete: $holder")
        }

        override fun onError(bean: FileDownloadObject) {
            Log.d("OneClickMusicViewModel", "onDownloading: $bean")
        }
    }

    /**
     * Deletes every download still in the map, so tasks for a closed screen do not keep running,
     * then empties the map.
     */
    override fun onCleared() {
        super.onCleared()
        isLoading.value = false
        downloadingMap.keys.forEach { FileDownloadApi.deleteDownload(it) }
        downloadingMap.clear()
    }

    /** The first-page load state of the current music list (loading, success, error, empty). */
    val pageState = MediatorLiveData<NetworkState>()

    /** The load-more state of the current music list. */
    val refreshState = MediatorLiveData<NetworkState>()

    /**
     * Lists the musics of a category for the cartoon IP, the stars and the productions picked. The
     * music already picked is marked as chosen.
     */
    fun loadList(
        targetId: Long?, categoryId: String, stars: List<Star>?,
        relations: List<RelationProductions>?, selected: MusicMaterialVO?
    ) {
        // Only the selected music ends up with isChosen true: for a selected musicId X, an item
        // whose musicId is X is chosen and all others are unchosen. With no selection, the flags
        // stay as loaded.
        val listing = PageKeyedSource.create4(
            MusicMaterialPagedSource(repo.service, targetId, categoryId, stars, relations),
            initialTransform = { _, list ->
                if (selected != null) list.forEach { it.isChosen = it.musicId == selected.musicId }
                list
            })
        // The previous listing's sources are removed first. Otherwise the mediators would keep
        // forwarding the old list and its states alongside the new ones.
        if (::initialList.isInitialized) {
            initialList.value?.let {
                musicResult.removeSource(it.pagedList)
                pageState.removeSource(it.refreshState)
                refreshState.removeSource(it.loadMoreState)
            }
            initialList.value = listing
        } else {
            initialList = MutableLiveData(listing)
        }
        musicResult.addSource(listing.pagedList) { postMusicResult(it) }
        pageState.addSource(listing.refreshState) { pageState.value = it }
        refreshState.addSource(listing.loadMoreState) { refreshState.value = it }
    }

    /** Reloads the current music list from its first page. */
    fun refresh() {
        // Does nothing before the first loadList.
        if (!::initialList.isInitialized) return
        initialList.value?.refresh?.invoke()
    }

    /** Downloads the music to its local file; downloadListener reports the item at position. */
    fun download(item: MusicMaterialVO, position: Int) {
        val request = FileDownloadObject.Builder()
        request.url = item.musicUrl
        request.downloadPath = storageManager.buildFileName(1, "", item.musicUrl)
        Helpers.setDownloadFlags(request, 100L, true, true)
        request.setOption(true)
        val downloadObject = request.build()
        // The entry is stored before the task is added, so even the first listener callback can
        // find it.
        downloadingMap[downloadObject.id] = PositionalItem(position, item)
        FileDownloadApi.addDownloadTask(AppHolder.getApplication(), downloadObject, downloadListener)
    }

    /**
     * Uploads a music picked from the phone so the server can detect its beats; uploadProgress
     * shows loading, then success or the error.
     */
    fun uploadLocalMusic(music: MusicMaterialVO) {
        // Builds a record from the picked music. Both time fields take the current time, and a
        // missing file path is replaced by an empty string.
        val record = LocalMusicRecord(
            music.dbId, music.filePath ?: "", 0L, music.dbStatus, "", music.name,
            music.singer, music.length, 0L, "audio/*", 0, System.currentTimeMillis(), System.currentTimeMillis()
        )
        upload(record, object : UploadCallback {
            override fun onStart(localMusicRecord: LocalMusicRecord) {
                uploadProgress.postValue(NetworkState.LOADING)
            }

            // Progress values are ignored; only start, error and success reach uploadProgress.
            override fun onProgress(localMusicRecord: LocalMusicRecord, i: Int) {
            }

            override fun onError(localMusicRecord: LocalMusicRecord, th: Throwable) {
                // The error state carries the throwable and its message, or an empty message when
                // the throwable has none.
                uploadProgress.postValue(NetworkState.FACTORY.error(th.message ?: "", th))
            }

            override fun onSuccess(localMusicRecord: LocalMusicRecord) {
                uploadProgress.postValue(NetworkState.SUCCESS)
            }
        })
    }

    fun retryInitialList() {
        // Behaves like refresh: it reloads the current listing from its first page and does
        // nothing before loadList.
        if (!::initialList.isInitialized) return
        initialList.value?.refresh?.invoke()
    }

    fun randomMusic(userId: Long?, stars: List<Star>?, relations: List<RelationProductions>?) {
        // Runs on the main dispatcher so the result can be assigned through value; viewModelScope
        // cancels the coroutine when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            randomMusicResult.value = wrap { repo.randomMusic(userId, relations, stars) }
        }
    }

    fun upload(item: LocalMusicRecord, callback: UploadCallback) {
        // Launched in viewModelScope, so an upload coroutine still running when the ViewModel is
        // cleared gets cancelled.
        viewModelScope.launch {
            musicManager.uploadMusic(item, callback)
        }
    }

    /**
     * On success, runs block with the data, which may be null. Otherwise, calls e with the
     * exception first, then sets errorMessage: an ApiException2 sets it only when its message is
     * not null, an AppError uses its message, and any other throwable uses its toString(). Because
     * it sets value, it must run on the main thread.
     */
    internal suspend fun <T> checkResult(
        exception: Resource<T>,
        e: (suspend (Throwable?) -> Unit)? = null,
        block: suspend (d: T?) -> Unit
    ) {
        if (exception.isSuccess()) {
            block(exception.data)
        } else {
            e?.invoke(exception.exception)
            val throwable = exception.exception
            if (throwable is ApiException2) {
                val message = throwable.message
                if (message != null) {
                    errorMessage.value = message
                }
            } else if (throwable is AppError) {
                errorMessage.value = throwable.message
            } else {
                errorMessage.value = throwable.toString()
            }
        }
    }

    /**
     * Equality and hashing use both position and item; for example, position 2 hashes to 31 * 2 +
     * item.hashCode(), which is 62 + item.hashCode().
     */
    class PositionalItem(@JvmField val position: Int, @JvmField val item: MusicMaterialVO) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PositionalItem) return false

            if (position != other.position) return false
            if (item != other.item) return false

            return true
        }

        override fun hashCode(): Int {
            var result = position
            result = 31 * result + item.hashCode()
            return result
        }

        override fun toString() = "PositionalItem(position=$position, item=$item)"
    }
}
