/*
 * Holds the LiveData state for the substitute-clip screen: the tab load result, download and
 * progress network states, paged clips and cache size. Each state is exposed as a read-only
 * LiveData over a mutable field that outside code fills through the on…Changed and on…Computed
 * setters. The view model also answers VideoClipAdapter's clip status queries by asking the shared
 * Downloader about each clip's URL inside one storage directory.
 */
package app.oneclick.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.ListingResult
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.chat.net.Resource
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.dorvavik.source.DorvaVikRepository
import app.dorvavik.source.GetSubstituteClipTabsJob
import app.content.model.SubstituteClipTabList
import app.download3.Downloader
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import java.io.File
import kotlinx.coroutines.launch
import androidx.paging.PagedList

class SubstituteItemViewModel(
    @JvmField val repo: DorvaVikRepository,
    storageManager: MediaFileHelper
) : ViewModel(), VideoClipAdapter.ClipStatusManager {

    private val mutableStatus2 = MutableLiveData<Resource<SubstituteClipTabList>>()

    fun onDownloadChanged(networkState: NetworkState) {
        mutableStatus.value = networkState
    }

    fun onStatusChanged(networkState: NetworkState) {
        mutableProgressStatus.value = networkState
    }
    fun loadSubstituteClipTabs(label: String, clipId: String, replaceEntityId: String) {
        viewModelScope.launch {
            // LOADING is emitted first, then the Resource that wrap builds around the job's
            // result; both setValue calls run on viewModelScope's main dispatcher.
            mutableStatus2.setValue(Resource(LoadStatus.LOADING, null, null))
            mutableStatus2.setValue(wrap { GetSubstituteClipTabsJob(repo, label, clipId, replaceEntityId).invoke() })
        }
    }

    fun getClipTabsResult(): MutableLiveData<Resource<SubstituteClipTabList>> = mutableStatus2

    @JvmField val mutableStatus: MediatorLiveData<NetworkState> = MediatorLiveData()
    val downloadStatus: LiveData<NetworkState> = mutableStatus
    @JvmField val mutableProgressStatus: MediatorLiveData<NetworkState> = MediatorLiveData()
    val progressStatus: LiveData<NetworkState> = mutableProgressStatus

    @JvmField val mutableClips: MediatorLiveData<PagedList<VideoClipVO>> = MediatorLiveData()
    val clips: LiveData<PagedList<VideoClipVO>> = mutableClips
    @JvmField val mutableCacheSize: MediatorLiveData<Long> = MediatorLiveData()
    val cacheSize: LiveData<Long> = mutableCacheSize

    @JvmField var clipCache: ListingResult<VideoClipVO>? = null
    @JvmField var retry: (() -> Unit)? = null
    /**
     * Resolved once at construction from the helper's file id 1, and every Downloader lookup below
     * uses this directory.
     */
    @JvmField val storageDir: File = storageManager.getFileById(1)

    /** Set by the hosting screen; called when the substitute screen is closed. */
    @JvmField var mDismissCallback: (() -> Unit)? = null

    fun onClipsChanged(clips: PagedList<VideoClipVO>) {
        mutableClips.value = clips
    }

    fun onCacheSizeComputed(size: Long) {
        mutableCacheSize.value = size
    }

    /**
     * A clip counts as stand-by only when its download has finished, and in that case its
     * localPath is also set to the finished file's absolute path.
     */
    override fun isStandBy(clip: VideoClipVO): Boolean {
        val downloaded = Downloader.INSTANCE.isFinished(storageDir, clip.clipUrl)
        if (downloaded) {
            clip.localPath = Downloader.INSTANCE.getDestFile(storageDir, clip.clipUrl).absolutePath
        }
        return downloaded
    }

    /**
     * True only while the clip's download is waiting, starting or downloading; any other status
     * gives false.
     */
    override fun isDownloaded(clip: VideoClipVO): Boolean {
        return when (Downloader.INSTANCE.getStatus(storageDir, clip.clipUrl)) {
            Downloader.DownloadStatus.WAITING,
            Downloader.DownloadStatus.DOWNLOADING,
            Downloader.DownloadStatus.STARTING -> true
            else -> false
        }
    }


}
