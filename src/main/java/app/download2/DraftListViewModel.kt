/*
 * Backs a draft list screen: it exposes the repository's drafts as a paged list and runs copy,
 * delete, clip-info lookups and clip preparation in viewModelScope. Results reach observers
 * through LiveData: actionResultLive for copies, clipInfos for lookups tagged with the caller's
 * page count, and draftUpdates after a draft's clips are prepared and saved.
 */
package app.download2

import android.os.Parcelable
import android.text.TextUtils
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.download3.Downloader
import app.draft.db.CacheEntryDao
import app.editor.MediaInfoUtils
import app.home.tabs.DraftItem
import app.repository.draft.ClipInfosFunction
import app.repository.draft.DraftRepository
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class DraftListViewModel(
    private val draftManager: DraftRepository,
    private val storageManager: MediaFileHelper,
    dao: CacheEntryDao
) :
    ViewModel() {

    /**
     * Directory that downloadClip passes to the downloader for remote clips.
     */
    private val draftDir = storageManager.getFileById(1)

    /**
     * Only copyDraft sets this, posting loading and then success; deleteDraft posts nothing here.
     */
    private val actionResult = MutableLiveData<Resource<Unit>>()
    val actionResultLive: LiveData<Resource<Unit>>
        get() = actionResult
    
    /**
     * All drafts, the latest first (the dao's other factory holds the latest alone, for the
     * creation tab's card), paged 20 at a time and fetched on the IO executor.
     */
    val pagedClips: LiveData<PagedList<DraftItem>> =
        LivePagedListBuilder(
            draftManager.draftDao
                .getUnreadConversationsFactory(false)
                .map { draftManager.convertDraft(it) }
            , PagedList.Config.Builder()
                .setPageSize(20).build()
        ).setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).setBoundaryCallback(DraftBoundaryCallback()).build()

    inner class DraftBoundaryCallback : PagedList.BoundaryCallback<DraftItem>() {

    }

    /**
     * The Int is the pageCount given to getClipInfos, echoed back so observers can tell which
     * request a result belongs to; the list is null while loading.
     */
    private val clipInfosMutable = MutableLiveData<Resource<Pair<Int, List<VideoClipVO>?>>>()
    val clipInfos: LiveData<Resource<Pair<Int, List<VideoClipVO>?>>>
        get() = clipInfosMutable

    /**
     * Set on the main thread by updateClipInfo with the saved draft and whether its data is
     * editable.
     */
    val draftUpdates = MutableLiveData<Pair<VideoDraft<*>, Boolean>>()

    fun updateClipInfo(videoDraft: VideoDraft<out Parcelable>, clips: List<VideoClipVO>?) {
        viewModelScope.launch(Dispatchers.Main) {
            // The draft's data must be a OneClickVO; any other type makes this cast throw.
            val data = videoDraft.data as OneClickVO
            //download clip
            data.videos.filter { TextUtils.isEmpty(it.localPath) }.forEach {
                // Only clips with a null or empty localPath reach here; each "http" or "https" URL
                // is downloaded in turn, suspending until it finishes, and any other value is used
                // as the path directly.
                if (it.clipUrl.startsWith("http")) {
                    it.localPath = downloadClip(it.clipUrl)
                } else {
                    it.localPath = it.clipUrl
                }
            }
            //fill clip metadata if needed
            data.videos.forEach {
                if (it.videoWidth == 0 || it.videoHeight == 0) {
                    // localPath is non-null here because the loop above filled every empty one.
                    val size = MediaInfoUtils.getVideoSize(it.localPath!!)
                    it.videoWidth = size.x
                    it.videoHeight = size.y
                }
                clips?.let { list ->
                    val clipVO = list.find { e -> e.clipId == it.clipId }
                    clipVO?.let { c ->
                        it.subtitleList = c.subtitleList
                        it.box = c.box
                    }
                }
            }
            // update clip info
            videoDraft.rotation = 3
            // Saving comes before draftUpdates, so observers get a draft that has already been
            // handed to the repository.
            draftManager.saveDraftAsync(videoDraft)
            draftUpdates.value = Pair(videoDraft, data.isEditable())
        }
    }

    private suspend fun downloadClip(url: String): String {
        // Stays suspended until one of the three callback objects resumes the continuation; the
        // String it resumes with becomes the clip's local path.
        return suspendCoroutine { continuation ->
            Downloader.INSTANCE.startDownload(
                draftDir, url, null, null,
                DownloadResumeCallback(continuation),
                DownloadResumeFallback(continuation),
                DownloadPathResumer(continuation)
            )
        }
    }

    fun copyDraft(draft: DraftItem) {
        viewModelScope.launch {
            // Loading is posted before the IO work, and success only after duplicateDraft returns.
            actionResult.postValue(Resource.FACTORY.loading())
            withContext(Dispatchers.IO) {
                draftManager.duplicateDraft(draft)
            }
            actionResult.postValue(Resource.FACTORY.success(Unit))
        }

    }

    fun deleteDraft(draft: DraftItem) {
        viewModelScope.launch(context = Dispatchers.Main) {
            withContext(context = Dispatchers.IO) {
                draftManager.deleteDraft(draft)
            }
        }
    }

    /**
     * Posts LOADING with null data first, then the status, data and exception from the wrapped
     * ClipInfosFunction call, each paired with the same pageCount.
     */
    fun getClipInfos(pageCount: Int, clips: List<VideoClipVO>) {
        viewModelScope.launch {
            clipInfosMutable.postValue(
                Resource(LoadStatus.LOADING, Pair(pageCount, null), null)
            )
            val result = wrap { ClipInfosFunction(draftManager, clips)() }
            clipInfosMutable.postValue(
                Resource(
                    result.status, Pair(pageCount, result.data),
                    result.exception
                )
            )
        }
    }
}
