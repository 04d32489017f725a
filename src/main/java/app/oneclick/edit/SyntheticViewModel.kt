/*
 * Drives clip synthesis: generateClip can ask the service for random music, production and star
 * parameters, then requests matched clips for the resulting music id and lists. The first
 * successful clip list is stored and passed to downloadVideoClips. That method sets local paths on
 * the IO dispatcher, skips clips the tracker reports as downloaded, and queues the rest plus the
 * music in DownloadManager. DownloadManager reports back through the callback overrides, which
 * update progress, status and the url-keyed task map. The UI sees results only through the
 * LiveData pairs, each a private mutable source exposed read-only.
 */
package app.oneclick.edit

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import r.l.h.p0.dorvavik.DorvaVikApi
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.download.manager.DownloadManager
import app.model.params.DownloadTaskVO
import app.model.params.ReqMatchedClipsParams
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.quick.vo.StarInfoParams
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Clip synthesis view model.
 * Mixing API: generateClip
 * Two-step task:
 * 1. Unless a music and both parameter lists are given, fetch randomly matched music, production and star parameters
 * 2. Fetch the matched clips for these parameters together with the chosen music, then download them
 *
 * @see DorvaVikApi
 */
class SyntheticViewModel(
    private val obraVexService: DorvaVikApi,
    private val storageManager: MediaFileHelper
) : ViewModel(), DownloadManager.DownloadCallback {

    /**
     * First successful clip list. It is read without a lock in the early return of generateClip
     * and set only inside the synchronized block, so later results are dropped.
     */
    @Volatile
    private var clips: List<VideoClipVO>? = null

    /**
     * Sum of fileSize over the unique clips still to download. onAllCompleted also publishes it as
     * the final progress value.
     */
    var totalDownloadSize: Int = 0
    /**
     * Last error message from the download manager, set just before status becomes 1.
     */
    var statusMessage: String = ""

    private val clipsSource = MutableLiveData<List<VideoClipVO>>()
    val clipsLiveData: LiveData<List<VideoClipVO>> = clipsSource

    /**
     * Only the unique clips not yet downloaded; it is not posted when that list is empty.
     */
    private val downloadingClipsSource = MutableLiveData<List<VideoClipVO>>()
    val downloadingClipsLiveData: LiveData<List<VideoClipVO>> = downloadingClipsSource

    /**
     * Receives the exception of a failed or empty clip request.
     */
    private val errorSource = MutableLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable> = errorSource

    private val progressSource = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressSource

    /**
     * 0 when every download has completed or nothing needs downloading, 1 after a download error.
     */
    private val statusSource = MutableLiveData<Int>()
    val status: LiveData<Int> = statusSource

    // Running download tasks, keyed by url
    val fileTimestamps = ConcurrentHashMap<String, Long>()
    /**
     * Maps each queued url to its clipId or musicId. It is a plain HashMap, written only inside
     * the Main-dispatcher block.
     */
    val fileTimestampCache = HashMap<String, Long>()

    private val starsSource = MutableLiveData<List<Star>>()
    val stars: LiveData<List<Star>> = starsSource

    private val relationsSource = MutableLiveData<List<RelationProductions>>()
    val relations: LiveData<List<RelationProductions>> = relationsSource

    private val musicSource = MutableLiveData<MusicMaterialVO>()
    val music: LiveData<MusicMaterialVO> = musicSource

    /**
     * Passes this view model as the callback, so the overrides below receive the tracker's events.
     */
    val downloadTracker = DownloadManager(this)

    /**
     * The two lists are mutated: step 1 replaces their contents with the randomly matched
     * parameters, so the caller sees the new values afterwards.
     */
    fun generateClip(
        cartoonId: Long?, musicMaterial: MusicMaterialVO?,
        matchStrategy: String,
        videoInfoParams: ArrayList<VideoInfoParams>,
        starInfoParams: ArrayList<StarInfoParams>
    ) {
        // Returns only when a non-empty list is stored. A stored empty list lets the requests run
        // again, but their result is then dropped by the null check below.
        if (clips != null && clips!!.isNotEmpty()) {
            return
        }
        // viewModelScope runs on the main dispatcher, so the direct value assignments in this
        // block are allowed.
        viewModelScope.launch {
            var musicId: Int? = null
            // Step 1: fetch random parameters unless a music and both parameter lists are given
            if (musicMaterial == null || videoInfoParams.isEmpty() || starInfoParams.isEmpty()) {
                val musicMixResourceWrapper = wrap {
                    // The same request object as the clip request, but the music id comes from the
                    // given music, if any.
                    obraVexService.getMatchedClipsRandomParam(
                        ReqMatchedClipsParams(
                            cartoonId, matchStrategy.toIntOrNull() ?: 0, musicMaterial?.musicId?.toInt(),
                            videoInfoParams, starInfoParams
                        )
                    )
                }

                // A failed step-1 response is not reported, and the clip request then goes out
                // with the lists as passed in.
                val musicMix = if (musicMixResourceWrapper.isSuccess()) musicMixResourceWrapper.data else null
                if (musicMix != null) {
                    // First assign music
                    musicMix.music?.let {
                        musicId = it.musicId.toInt()
                        if (TextUtils.isEmpty(it.filePath)) {
                            // Derives a local file path from the music url when none is set;
                            // downloadVideoClips later uses it as the music's download target.
                            it.filePath = storageManager.buildFileName(1, "", it.musicUrl)
                        }
                        musicSource.value = it
                    }
                    musicMix.productionIds?.let { params ->
                        videoInfoParams.clear()
                        params.forEach { productionId ->
                            videoInfoParams.add(
                                VideoInfoParams(null, productionId.collectionId, productionId.videoId)
                            )
                        }
                        relationsSource.value = params
                    }

                    musicMix.starList?.let { params ->
                        starInfoParams.clear()
                        params.forEach {
                            val starIdParam = StarInfoParams()
                            // A null groupId stays null after the conversion.
                            starIdParam.groupId = it.groupId?.toLong()
                            starIdParam.starId = it.starId
                            starInfoParams.add(starIdParam)
                        }
                        starsSource.value = params
                    }
                }
            }

            // A given music takes precedence over the one from step 1
            musicMaterial?.let {
                // A given music overrides any music id and LiveData value set in step 1, so the
                // clip request always matches the caller's choice.
                musicId = it.musicId.toInt()
                if (TextUtils.isEmpty(it.filePath)) {
                    it.filePath = storageManager.buildFileName(1, "", it.musicUrl)
                }
                musicSource.value = it
            }

            val clipsResourceWrapper = wrap {
                obraVexService.getMatchedClipsForMultiStar(
                    ReqMatchedClipsParams(
                        cartoonId, matchStrategy.toIntOrNull() ?: 0, musicId,
                        videoInfoParams, starInfoParams
                    )
                )
            }
            // Data is read before the success check, so a successful call with null data also ends
            // in the error branch.
            val clipsData = clipsResourceWrapper.data

            if (clipsResourceWrapper.isSuccess() && clipsData != null) {
                // The check and assignment happen together, so only the first non-null result is
                // stored and downloaded.
                synchronized(this) {
                    if (clips == null) {
                        clips = clipsData
                        downloadVideoClips(clipsData)
                    }
                }
            } else {
                errorSource.value = clipsResourceWrapper.exception
            }
        }
    }

    override fun onTaskStarted(url: String, timestamp: Long) {
        // Records the start time per url; an entry stays until onTaskCompleted removes it.
        fileTimestamps[url] = timestamp
    }

    override fun onTaskCompleted(url: String) {
        fileTimestamps.remove(url)
    }

    override fun onCleared() {
        super.onCleared()
        // Downloads are paused rather than left running once the view model is gone.
        downloadTracker.pauseAll()
    }

    /**
     * Can be called directly, bypassing the clips guard in generateClip.
     */
    fun downloadVideoClips(data: List<VideoClipVO>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var downloadSize = 0
                data.forEach {
                    it.durationFormatted
                    it.syncToEditInfo()
                    // Each clip's local path is rebuilt from its url here, even if it already had
                    // one.
                    it.localPath = storageManager.buildFileName(1, "", it.clipUrl)
                }
                // Keeps the first clip of each url. For example, clips with urls a, b, a give two
                // entries, a and b.
                val allClips = data.asSequence().distinctBy { it.clipUrl }
                // Split into already downloaded clips and clips still to download
                val (_, necessaryClips) =
                    allClips.partition { downloadTracker.isDownloaded(it.clipUrl, it.localPath ?: "") }
                // For example, fileSize 3 and 5 give a total of 8.
                necessaryClips.forEach { clip ->
                    downloadSize += clip.fileSize
                }
                totalDownloadSize = downloadSize
                Log.d("SyntheticViewModel", "totalDownloadSize: $totalDownloadSize")
                // Observers get every clip, duplicates included, not only the ones to download.
                // This runs on the IO dispatcher, so the values are posted to the main thread.
                clipsSource.postValue(data)
                if (necessaryClips.isEmpty()) {
                    statusSource.postValue(0)
                } else {
                    downloadingClipsSource.postValue(necessaryClips)
                }
                // Downloading
                withContext(Dispatchers.Main) {
                    val tasks = mutableListOf<DownloadTaskVO>()
                    necessaryClips.forEach {
                        tasks.add(DownloadTaskVO(0, it.clipUrl, it.localPath, 1))
                        fileTimestampCache[it.clipUrl] = it.clipId
                    }
                    // The music is queued even when no clip needs downloading, and without the
                    // isDownloaded check that clips get.
                    musicSource.value?.let {
                        tasks.add(DownloadTaskVO(0, it.musicUrl, it.filePath, 1))
                        fileTimestampCache[it.musicUrl] = it.musicId
                    }
                    downloadTracker.startDownloads(tasks)
                }
            }
        }
    }

    override fun onTotalProgress(progress: Int) {
        // Uses value rather than postValue, so this callback has to arrive on the main thread; the
        // same holds for the next two callbacks.
        progressSource.value = progress
    }

    override fun onError(msg: String) {
        statusMessage = msg
        statusSource.value = 1
    }

    override fun onAllCompleted() {
        // The final progress equals totalDownloadSize, the byte sum computed before the downloads
        // started.
        progressSource.value = totalDownloadSize
        statusSource.value = 0
    }

}
