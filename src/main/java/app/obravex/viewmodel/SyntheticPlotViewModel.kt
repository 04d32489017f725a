/*
 * Loads the clips matched to a storyline and tracks their downloads. getMatchedClips keeps only
 * the first successful list in matchedClips and hands it to SyntheticPlotCoroutine. The
 * DownloadManager in bridge reports back through the callback overrides, which track in-flight
 * URLs and push progress and step values to LiveData. Clearing the view model pauses every
 * download.
 */
package app.obravex.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import r.l.h.p0.dorvavik.DorvaVikApi
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.download.manager.DownloadManager
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

class SyntheticPlotViewModel(val obraVexService: DorvaVikApi, val storageManager: MediaFileHelper) : ViewModel(),
        DownloadManager.DownloadCallback {

    @JvmField
    @Volatile
    var matchedClips: List<VideoClipVO>? = null //当前剧情素材

    // Value reported as progress once all downloads have completed
    @JvmField
    var loadState = 0

    var clipsSource = MutableLiveData<List<VideoClipVO>>()
    var clips: LiveData<List<VideoClipVO>> = clipsSource

    var recommendClipsSource = MutableLiveData<List<VideoClipVO>>()
    var recommendClips: LiveData<List<VideoClipVO>> = recommendClipsSource


    var loadingSource = MutableLiveData<Boolean>()
    var loading = loadingSource

    var errorSource = MutableLiveData<Throwable>()
    var error: LiveData<Throwable> = errorSource

    val progressSource = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressSource

    val stepSource = MutableLiveData<Int>()
    val step: LiveData<Int> = stepSource

    /**
     * Maps each started but not yet completed download URL to the duration given when it started.
     */
    @JvmField
    val cachedUrls = hashMapOf<String, Long>()

    @JvmField
    val urlDurations = hashMapOf<String, Long>()

    /**
     * Created with this view model as its callback, so the overrides below receive its events.
     */
    @JvmField
    val bridge = DownloadManager(this)


    override fun onTaskStarted(url: String, duration: Long) {
        cachedUrls[url] = duration
    }

    override fun onTotalProgress(percent: Int) {
        progressSource.postValue(percent)
    }


    override fun onTaskCompleted(url: String) {
        cachedUrls.remove(url)
    }

    override fun onError(msg: String) {
        // Step 1 marks a failed download; onAllCompleted resets it to 0.
        stepSource.postValue(1)
    }

    override fun onAllCompleted() {
        progressSource.postValue (loadState)
        stepSource.postValue (0)
    }

    fun getMatchedClips(videoIds: String) {
        viewModelScope.launch {
            val clipsResource = wrap {
                obraVexService.getMatchedClipsByStoryline(videoIds)
            }
            val originClips = clipsResource.data
            if (clipsResource.isSuccess && originClips != null) {
                // Locks on the launching coroutine's scope; only the first loaded list is kept
                synchronized(this) {
                    // Later successful loads find matchedClips already set and are dropped, so the
                    // storyline load starts only once.
                    if (matchedClips == null) {
                        matchedClips = originClips
                        // The label is needed because plain this here is the coroutine scope, not
                        // the view model.
                        viewModelScope.launch { SyntheticPlotCoroutine(originClips, this@SyntheticPlotViewModel).load() }
                    }
                }
            } else {
                // Also reached when the call succeeds but returns null data.
                errorSource.postValue(clipsResource.exception)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        bridge.pauseAll()

    }

}
