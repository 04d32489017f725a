/*
 * Holds creation-screen state: paged drafts, banners, the newest solicit data and a paged media
 * library, each exposed as read-only LiveData over a mutable holder. Package extension functions
 * fill the internal holders from their own coroutines. loadMediaLibrary pages through createApi,
 * accumulating items, and starts solicitNewRead after its first finished load.
 */
package app.creation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.api.ServiceHolder
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.chat.net.wrap
import app.home.tabs.DraftItem
import app.repository.draft.DraftRepository
import solicit.model.SolicitActivityData
import solicit.model.SolicitNewData
import com.iqiyi.fry.repository.activity.vo.BannerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreationViewModel(@JvmField internal val draftManager: DraftRepository, internal val createApi: CreationApi, internal val activityRepo: ServiceHolder
    ) : ViewModel() {

    /**
     * Ensures solicitNewRead is launched once, after the first media load finishes, whether it
     * succeeded or failed.
     */
    private var solicitNewReadStarted = false

    val pagedDrafts = draftManager.getDraftPagedList()

    internal val solicitResult = androidx.lifecycle.MutableLiveData<Resource<Unit>>()
    val solicitResultLive: LiveData<Resource<Unit>> = solicitResult

    init {
        // created and never kept
        androidx.lifecycle.MutableLiveData<Any>()
        androidx.lifecycle.MutableLiveData<Any>()
    }

    private val mediaLibraryState = androidx.lifecycle.MutableLiveData<ArrayList<SolicitActivityData>>()
    val mediaLibraryLive: LiveData<ArrayList<SolicitActivityData>> = mediaLibraryState
    /**
     * Accumulates items across pages, and mediaLibraryState is always given this same list
     * instance.
     */
    private val mediaItems = arrayListOf<SolicitActivityData>()
    private var pageIndex = 0
    internal var hasMore = false
    internal var loadFailed = false

    internal var bannersState = androidx.lifecycle.MutableLiveData<List<BannerData>>()
    val bannersLive: LiveData<List<BannerData>> = bannersState

    internal val solicitedNew = androidx.lifecycle.MutableLiveData<SolicitNewData>()
    val solicitedNewLive: LiveData<SolicitNewData> = solicitedNew


    /**
     * With refresh, the first page is requested and the list is cleared on success; otherwise the
     * page is appended. E.g. a response with index 1 and 20 items leaves 20 items, and the next
     * call requests page 1.
     */
    fun loadMediaLibrary(refresh: Boolean = true) {
        if (refresh) {
            pageIndex = 0
        }
        viewModelScope.launch {
            val res = wrap {
                createApi.getSolicitPage(pageIndex.toLong(), 20)
            }
            if (res.status == LoadStatus.SUCCESS) {
                loadFailed = false
                hasMore = res.data?.hasMore ?: false
                // A missing index falls back to 0, so the next non-refresh load starts again from
                // the first page.
                pageIndex = res.data?.index?.toInt() ?: 0
                if (refresh) {
                    mediaItems.clear()
                }
                res.data?.list?.forEach {
                    mediaItems.add(it)
                }
                mediaLibraryState.value = mediaItems
            } else {
                // The list is left unchanged but is still emitted again, with loadFailed set.
                loadFailed = true
                mediaLibraryState.value = mediaItems
            }

            if (!solicitNewReadStarted) {
                solicitNewReadStarted = true
                solicitNewRead()
            }
        }
    }

    fun deleteDraft(draft: DraftItem) {
        viewModelScope.launch(Dispatchers.IO) {
            draftManager.deleteDraft(draft)
        }
    }
}
