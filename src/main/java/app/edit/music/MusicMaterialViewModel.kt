/*
 * Backs a music picker screen by loading categories, category pages and search results from
 * MusesAudioManager into LiveData as Result values. It also downloads audio, plays items through
 * one shared MediaPlayer, and copies picked local audio into a storage folder recorded through the
 * dao. Callback loaders are wrapped in suspendCoroutine inside viewModelScope. Playback state
 * lives in playingPosition, currentPlayingMusic and lastPlayedMusic. pausePlayer moves the current
 * item to lastPlayedMusic, so playing that item again resumes instead of preparing anew, and
 * releasePlayer, which onCleared calls, clears all three along with the player.
 */
package app.edit.music

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clip.config.MediaFileHelper
import app.draft.db.CacheEntryDao
import app.draft.db.VideoMaterialDbItem
import app.download3.Downloader
import app.fry.AppHolder
import app.helpers.Helpers
import app.android.runOnMainThread
import com.iqiyi.fry.edit.musicmaterial.MusicCategory
import com.iqiyi.fry.mediapicker.internal.entity.AudioItem
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.MusesAudioManager
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.slider.Pageable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class MusicMaterialViewModel(
    private val storageManager: MediaFileHelper,
    private val dao: CacheEntryDao
) : ViewModel(), MusicSelectionAdapter.MusicSelectionChecker {

    /**
     * Compared with ==, so it follows MusicMaterialVO's equals; always false when nothing is
     * playing, because currentPlayingMusic is null then.
     */
    override fun isPlaying(item: MusicMaterialVO): Boolean {
        return currentPlayingMusic == item
    }

    /**
     * Selection here means the file is on disk, not a separate flag on the item.
     */
    override fun isSelected(item: MusicMaterialVO): Boolean = isDownloaded(item)

    fun isDownloaded(item: MusicMaterialVO): Boolean {
        // A null filePath counts as not downloaded without touching the disk.
        return item.filePath?.let { Helpers.fileExists(it) } ?: false
    }

    fun loadCategoryList() {
        viewModelScope.launch {
            try {
                // Suspends until CategoryResultCallback resumes cont; if it resumes with an
                // exception, that exception is thrown here and lands in the catch below.
                val categoriesResponse = suspendCoroutine<MusesResCategoryList?> { cont ->
                    MusesAudioManager.getCategories(CategoryResultCallback(cont))
                }

                val categories = categoriesResponse?.classify
                // A null response, a null classify and an empty list all end as the same failure,
                // with an empty code.
                if (categories.isNullOrEmpty()) {
                    Log.d(TAG, "loadCategory: categoryList is null")
                    _categories.value =
                        Result.failure(MusicLoadException("", "categoryList is null"))
                } else {
                    val categoryList = ArrayList<MusicCategory>()
                    // A missing id becomes 0L and a missing name an empty string; icon passes
                    // through as is.
                    categoryList.addAll(categories.map { category ->
                        MusicCategory(
                            category.id ?: 0L,
                            category.name ?: "",
                            category.icon
                        )
                    })
                    _categories.value = Result.success(categoryList)
                }
            } catch (e: Exception) {
                _categories.value = Result.failure(e)
            }
        }
    }

    /**
     * Holds the latest category load result; categories exposes it read-only.
     */
    private val _categories = MutableLiveData<Result<List<MusicCategory>>>()
    @JvmField val categories: LiveData<Result<List<MusicCategory>>> = _categories

    /** Written by LoadRecommendMusicCoroutine: whether the page is the first one, and the page. */
    internal val stateLive =
        MutableLiveData<Result<Pair<Boolean, Pageable<MusicMaterialVO>>>>()
    @JvmField val recommendedMusicLive: LiveData<Result<Pair<Boolean, Pageable<MusicMaterialVO>>>> =
        stateLive

    /**
     * -1 means nothing is playing; playItem sets it, and pausePlayer and releasePlayer reset it.
     */
    var playingPosition: Int = -1
    /**
     * Posted only by notifyPlayStopped, with the index and item that were playing at that moment.
     */
    private val _playingPositionLive = MutableLiveData<Pair<Int, MusicMaterialVO>>()
    @JvmField val playingStateLive: LiveData<Pair<Int, MusicMaterialVO>> = _playingPositionLive

    /** The list fragment sets it back to null when its view goes. */
    val musicListState = MutableLiveData<Result<Pageable<MusicMaterialVO>>?>()
    val musicList: LiveData<Result<Pageable<MusicMaterialVO>>?> = musicListState

    /** Written by SearchMusicCoroutine; null when the search text is cleared. */
    internal val searchState = MutableLiveData<Result<Pageable<MusicMaterialVO>>?>()
    @JvmField val searchResults: LiveData<Result<Pageable<MusicMaterialVO>>?> = searchState


    /**
     * One player is kept at a time; playItem releases the previous one only after a new one has
     * prepared.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Item paused most recently; playItem resumes the existing player for it instead of building a
     * new one.
     */
    private var lastPlayedMusic: MusicMaterialVO? = null
    private var currentPlayingMusic: MusicMaterialVO? = null
    fun downloadAudio(
        item: MusicMaterialVO,
        onDownloadStart: (() -> Unit)? = null,
        onDownloading: ((Float) -> Unit)? = null,
        onError: ((File) -> Unit)? = null,
        onComplete: (File) -> Unit
    ) {
        // Set before the request starts; every callback except progress clears it on the main
        // thread.
        item.isDownloading = true
        onDownloadStart?.invoke()
        // onError is passed in both the abort slot and the error slot, so aborts also reach
        // onError.
        MusesAudioManager.loadAudio(
            AppHolder.application,
            item.musicId,
            MusicDownloadCallback(item, onError, onDownloading, onError, onComplete)
        )
    }


    @JvmOverloads
    fun searchMusic(text: String, page: Int = 0, pageSize: Int = 20) {
        // Empty text clears the results to null and starts no search.
        if (TextUtils.isEmpty(text)) {
            searchState.value = null
        } else {
            viewModelScope.launch {
                SearchMusicCoroutine(this@MusicMaterialViewModel, text, page, pageSize).run()
            }

        }
    }

    /** Loads one page of a category's audio list. */
    suspend fun fetchAudioList(categoryId: Long, page: Int, pageSize: Int): Pageable<MusicMaterialVO> =
        suspendCoroutine { cont ->
            MusesAudioManager.getAudioList(AppHolder.application, categoryId, page, pageSize, PagedResultCallback(cont))
        }

    /**
     * A null page is handed to LoadRecommendMusicCoroutine unchanged, together with the launched
     * scope.
     */
    fun loadRecommendedMusic(category: MusicCategory, page: Int?, pageSize: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            LoadRecommendMusicCoroutine(this@MusicMaterialViewModel, category, page, pageSize).run(this)
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Frees the MediaPlayer when the ViewModel is destroyed.
        releasePlayer()
    }

    fun loadMusicByCategory(category: MusicCategory, page: Int?, pageSize: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val processor = suspend {
                try {
                    // A null page becomes 0.
                    val musicPageable = fetchAudioList(category.id, page ?: 0, pageSize)
                    // Prepare every loaded item off the main thread
                    withContext(Dispatchers.IO) {
                        // Stale paths are cleared before the page is published, so isDownloaded
                        // and isSelected read true file state.
                        musicPageable.list?.forEach { it.refreshState() }
                    }
                    // withContext has returned to Main, so value can be set directly.
                    musicListState.value = Result.success(musicPageable)
                } catch (e: Exception) {
                    // Any exception from the fetch or the refresh ends as a failure Result.
                    musicListState.value = Result.failure(e)
                }
            }


            processor()
        }
    }

    fun releasePlayer() {
        Log.d(TAG, "releasePlay")
        playingPosition = -1
        lastPlayedMusic = null
        currentPlayingMusic = null
        // The player is stopped and released, then nulled, so playItem never reuses a released
        // player.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    // 暂停播放
    fun pausePlayer() {
        playingPosition = -1
        // Remembering the paused item lets playItem resume it at the paused position.
        lastPlayedMusic = currentPlayingMusic
        currentPlayingMusic = null
        mediaPlayer?.pause()
    }

    fun notifyPlayStopped() {
        val index = playingPosition
        val music = currentPlayingMusic

        // With nothing playing, nothing is posted and the player is left alone.
        if (index == -1 || music == null) {
            // 当前没有播放的页面
        } else {
            // The pair is captured before pausePlayer resets both fields, so observers get the
            // index and item that were playing.
            _playingPositionLive.postValue(Pair(index, music))
            pausePlayer()
        }
    }


    // 播放音乐
    fun playItem(
        context: Context,
        item: MusicMaterialVO,
        index: Int,
        onPlayCompleted: ((MusicMaterialVO, Int) -> Unit)?
    ) {
        try {
            // A stored filePath wins; otherwise the path is the download destination for musicUrl.
            val filePath = item.filePath
                ?: Downloader.INSTANCE.getDestFile(storageManager.getFileById(1), item.musicUrl).absolutePath

            if (filePath == null) {
                Log.d(TAG, "playItem: filePath = $filePath")
            } else {
                item.filePath = filePath
            }

            // This is the resume path: the same item as the last paused one while a player still
            // exists, so start continues without preparing again.
            if (item == lastPlayedMusic && mediaPlayer != null) {
                mediaPlayer?.start()
            } else {
                // Each other request builds a fresh player, and prepare() runs synchronously on
                // the calling thread.
                with(MediaPlayer()) {
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    val uri = File(filePath)
                        .toUri()
                    try {
                        setDataSource(context, uri)
                        prepare()
                    } catch (e: Exception) {
                        // The new player is released and the error rethrown to the outer catch;
                        // the old player and the playing fields stay as they were.
                        release()
                        throw e
                    }
                    mediaPlayer?.release()
                    mediaPlayer = null
                    start()
                    // At completion the listener reads the current item and clears it; after a
                    // pause it is null, so nothing is reported.
                    setOnCompletionListener {
                        currentPlayingMusic?.let { playing ->
                            currentPlayingMusic = null
                            onPlayCompleted?.invoke(playing, playingPosition)
                        }
                    }
                    mediaPlayer = this
                }
            }
            // Both fields are reached only when no exception was thrown above.
            playingPosition = index
            currentPlayingMusic = item
        } catch (e: Exception) {
            // Failures are only logged; the caller gets no callback.
            Log.w(TAG, "playItem: failed to play $item, error = $e")
        }
    }


    // 异常定义
    class MusicLoadException(code: String, msg: String?) : Exception(msg)

    /** 复制本地音乐文件到沙河目录 */
    fun checkAndCopyToInternal(context: Context?, uriItem: AudioItem) {
        /**
         * Launched on Main; all file and database work below runs on IO.
         */
        viewModelScope.launch {

            withContext(Dispatchers.IO) {
                try {

                    Log.d(TAG, "copyToInternalStorage: check if exist in sandbox")
                    // Looked up by the uri string; an existing entry reuses its stored path and
                    // skips the copy.
                    dao.getById(uriItem.uri.toString())?.let {
                        uriItem.localPath = it.sandBoxPath
                        return@withContext
                    }
                    val destDir = storageManager.getFileById(1) // 获得目录
                    if (!destDir.exists()) {
                        // mkdir creates only the last level of the folder.
                        destDir.mkdir()
                    }
                    // A name another file already holds in the folder gets the audio id in front,
                    // so same-named files from two folders both stay.
                    val fileName = localFileName(uriItem)
                        .let { if (File(destDir, it).exists()) "${uriItem.audioId}_$it" else it }
                    // Copying to a ".copy" temp file means the final name appears only after the
                    // whole copy.
                    val tmpFile = File(destDir, "$fileName.copy")
                    // copied is null when context is null or the stream could not be opened; an
                    // empty copy of 0 bytes still yields 0L, not null.
                    val copied = tmpFile.outputStream().use { fop: FileOutputStream ->
                        context?.contentResolver?.openInputStream(uriItem.uri)?.use { fos ->
                            fos.copyTo(fop)
                        }
                    }
                    if (copied == null) {
                        tmpFile.delete()
                        return@withContext
                    }

                    // The rename happens only after a successful copy.
                    val destFile = File(destDir, fileName)
                    tmpFile.renameTo(destFile)


                    uriItem.localPath = destFile.path

                    // The path passed in is destFile.path, and the uri string is the same one used
                    // in the lookup above.
                    val entry = VideoMaterialDbItem(
                        0L, destFile.path, "${uriItem.uri}",
                        uriItem.localPath ?: "", uriItem.mimeType ?: "",
                        uriItem.size, 0, 0, ""
                    )
                    entry.sandBoxPath = destFile.path

                    dao.insert(entry)

                } catch (e: Exception) {
                    // On error the exception is printed and localPath is set only if it was
                    // reached.
                    e.printStackTrace()
                }
            }
        }

    }

    /** Last path segment of the display name, or the audio id when none is usable. */
    private fun localFileName(uriItem: AudioItem): String {
        // File(it).name drops folders, so "a/b/song.mp3" gives "song.mp3"; an empty name, "." and
        // ".." fall back to audioId.
        val name = uriItem.displayName?.let { File(it).name }
        return if (name.isNullOrEmpty() || name == "." || name == "..") {
            "${uriItem.audioId}"
        } else {
            name
        }
    }

    /** Forwards download events to the given callbacks on the main thread. */
    private class MusicDownloadCallback(
        private val item: MusicMaterialVO,
        private val onAbort: ((File) -> Unit)?,
        private val onDownloading: ((Float) -> Unit)?,
        private val onError: ((File) -> Unit)?,
        private val onComplete: (File) -> Unit
    ) : MusesDownloadCallback {
        override fun onAbort(file: File) {
            // Each event moves to the main thread before touching the item or calling back.
            runOnMainThread {
                item.isDownloading = false
                onAbort?.invoke(file)
            }
        }

        override fun onComplete(file: File) {
            runOnMainThread {
                item.isDownloading = false
                // Storing the absolute path makes isDownloaded true for this item.
                item.filePath = file.absolutePath
                onComplete.invoke(file)
            }

        }

        override fun onDownloading(progress: Float) {
            // With no progress callback, no main-thread hop is made at all.
            val callback = onDownloading ?: return

            runOnMainThread {
                item.isDownloading = true
                callback.invoke(progress)
            }
        }

        override fun onError(file: File, exception: Throwable) {
            runOnMainThread {
                item.isDownloading = false
                onError?.invoke(file)
            }
        }
    }

    companion object {

        const val TAG = "MusicMaterialViewModel"
    }

    /** A stored path whose file is gone no longer counts as downloaded. */
    private fun MusicMaterialVO.refreshState() {
        // Only a set path whose file is missing is cleared; a null path stays null.
        if (filePath?.let { Helpers.fileExists(it) } == false) {
            filePath = null
        }
    }


}
