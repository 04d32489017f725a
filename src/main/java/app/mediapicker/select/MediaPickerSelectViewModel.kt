/*
 * Holds the state of a media picker screen in one ViewModel: the picked items, template data, tab
 * lists, search and recommendation results, and many UI flags. Remote items are downloaded through
 * FileDownloadApi, and the saved path, size and duration are written back onto the Item.
 * loadTemplate parses template JSON into museTemplate or albumTemplate according to the mode
 * flags. getTemplateJson later copies local paths into the mutable segments and serializes the
 * result, so loadTemplate has to run first. Network requests run in viewModelScope through wrap
 * and post into MutableLiveData fields, and each field is exposed read-only through a paired
 * LiveData.
 */
package app.mediapicker.select

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.search.material.SearchData
import app.search.material.ShowRecMaterialsEvent
import app.search.material.ShowSubRecMaterialsEvent
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.helper.isNetworkConnected
import app.clip.config.MediaFileHelper
import app.material.search.MaterialApi
import app.template.TemplateRepository
import com.iqiyi.fry.mediapicker.data.BusinessTabData
import com.iqiyi.fry.mediapicker.data.PlotOneKeyReqData
import com.iqiyi.fry.mediapicker.internal.entity.Album
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteData
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.muses.data.template.AlbumTemplateBean
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.template.AlbumTemplateEditor
import com.iqiyi.muses.template.CommonUtils
import com.iqiyi.muses.template.MuseTemplateEditorWrapper
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import java.io.File
import media.picker.data.MediaPickerReqData
import media.picker.data.MediaPickerTabVO
import app.mediapicker.select.state.SelectState
import app.draft.db.TemplateInfoDbItem
import app.edithome.panel.model.MediaLibraryItem
import org.velreren.video.module.download.exbean.FileDownloadObject
import app.download.listener.FileDownloadListener
import file.download.manager.FileDownloadApi
import kotlinx.coroutines.launch

/**
 * The constructor takes three dependencies: storageManager supplies storage folders,
 * materialService makes the material network calls, and intellectRepo provides the DAO whose
 * observeAll feeds templeteLiveList.
 */
class MediaPickerSelectViewModel(
        val storageManager: MediaFileHelper,
        val materialService: MaterialApi,
        val intellectRepo: TemplateRepository
) : ViewModel() {

    /**
     * The picked items; getFinishedItems filters this list and clearSelection empties it.
     */
    val items = arrayListOf<Item>()
    var plotOneKeyRequest: PlotOneKeyReqData? = null
    var hasMore = false
    var isTempleteSelected = false

    var searchKeyword: String = ""
    var startTime = 0L
    var lastUpdateTime = 0L
    var isEditing = false
    var pageIndex = 0
    var pendingPosition: Int? = null

    /**
     * With JvmField, Java code reads and writes these two lists as plain fields, without getters
     * or setters.
     */
    @JvmField var albumList: ArrayList<Album>? = null
    @JvmField var selectedAlbumList: ArrayList<Album>? = null

    val selectState = MutableLiveData<SelectState>()
    val selectStateLive: LiveData<SelectState> = selectState


    /**
     * Queues a download of item.url into the folder from storageManager.getFileById(1), named
     * after the item id, so id 42 becomes 42.mp4. The listener gets onResult 1 with empty text
     * when the URL is empty, 2 when offline, and 0 with the saved path on completion; context is
     * passed on unchanged and may be null.
     */
    fun downloadItem(context: Context?, item: Item, listener: ProgressListener?) {

        if (TextUtils.isEmpty(item.url)) {
            listener?.onResult(1, "")
            return
        }

        // When offline, the item is marked failed at zero progress and its observers are notified
        // before any task is queued.
        if (!isNetworkConnected()) {
            item.process = 0
            item.downloadStatus = Item.DownloadStatus.STATUS_FAILED
            listener?.onResult(2, "")
            item.notifyFailure()
            return
        }
        val obj = FileDownloadObject.Builder()
        obj.url = item.url
        obj.setOption(true)
        obj.priority(0)
        obj.supportResume(true)
        obj.fileName = "${item.id}.mp4"
        // mkdir creates only the last folder level and its result is not checked, so the download
        // path is built even if the folder could not be made.
        obj.downloadPath = storageManager.getFileById(1).also { if (!it.exists()) it.mkdir() }.absolutePath + "/${item.id}.mp4"
        obj.bizType(1)
        val downloadObject = obj.build()
        // The timestamp goes on the built object, after build() has run.
        downloadObject.startTime = System.currentTimeMillis()

        FileDownloadApi.addDownloadTask(context, downloadObject, object : FileDownloadListener {
            override fun onStart(bean: FileDownloadObject) {
                item.process = 0
                item.downloadStatus = Item.DownloadStatus.STATUS_FAILED
                listener?.onResult(2, "")
                item.notifyFailure()
            }

            override fun onError(bean: FileDownloadObject) {
                item.downloadStatus = Item.DownloadStatus.STATUS_DOWNLOADING
                if (bean.fileSize != 0L && bean.completeSize != -1L && bean.fileSize != -1L) {
                    // Item.process uses Long integer division and truncates, while the listener
                    // gets a float; 1,999 of 4,000 bytes gives process 49 and progress 49.975. The
                    // guard skips zero or -1 sizes, so there is no division by zero.
                    item.process = (100 * bean.completeSize / bean.fileSize).toInt()
                    listener?.onProgress((bean.completeSize * 100.0f / bean.fileSize))
                }
                item.notifyProgress(item.process)
            }

            override fun onPause(bean: FileDownloadObject) {
                item.process = 0
                item.downloadStatus = Item.DownloadStatus.STATUS_START
                item.notifyProgress(0)
            }

            override fun onResume2(bean: FileDownloadObject) {
                item.process = 0
                item.downloadStatus = Item.DownloadStatus.STATUS_FAILED
                listener?.onResult(2, "")
                item.notifyFailure()
            }

            // The local path is set and the listener is told before the media info is read, so
            // during onResult the width, height and duration still hold their old values.
            override fun onComplete(bean: FileDownloadObject) {
                item.process = 100
                item.downloadStatus = Item.DownloadStatus.STATUS_FINISH
                item.localPath = bean.downloadPath
                listener?.onResult(0, bean.downloadPath)
                // NLEGlobal reads the video stream of the saved file, and its Duration is
                // converted to Long for the Item.
                val info = NLEGlobal.GetMediaInfo(bean.downloadPath).Video_Info
                item.width = info.Width
                item.height = info.Height
                item.duration = info.Duration.toLong()
                item.notifyProgress(item.process)
                item.notifyFinish()
            }
        })
    }


    /** 生成模板后和素材的映射 */
    val templeteItems = arrayListOf<TempleteData>()

    /**
     * Both stay null until loadTemplate fills whichever ones the mode flags select.
     */
    var museTemplate: MuseTemplateBean.MuseTemplate? = null
    var albumTemplate: AlbumTemplateBean? = null

    var isMuseTemplate = false
    var isAlbumTemplate = false

    /**
     * Parses the same JSON once for each active mode, so both templates can be filled when the
     * flags allow it. When parseJson returns null, that field is set to null, replacing any
     * earlier template. This holds for the album branch too, because also runs on the null result
     * of the safe-call chain.
     */
    fun loadTemplate(jsonString: String, path: String) {
        if (isMuseTemplate || isMuseEnabled)
        {
            val parsed: MuseTemplateBean.MuseTemplate? = MuseTemplateEditorWrapper.parseJson(jsonString, path)
            if (parsed != null) {

                // dir and the filter path are set only after a successful parse; a path of /t/7
                // gives a filter path of /t/7/filter.
                parsed.dir = path

                /**
                 * 生成路径是固定的
                 */
                parsed.moduleFilterPath = path + File.separator + "filter"
            }
            museTemplate = parsed
        }

        if (isAlbumTemplate) {
            AlbumTemplateEditor.parseJson(jsonString, path)?.apply {

                dir = path

            }.also { albumTemplate = it }
        }
    }


    var videoList: ArrayList<MuseTemplateBean.Video>? = null

    /**
     * Returns museTemplate only when isMuseEnabled is set; with only isMuseTemplate set, it
     * returns null.
     */
    fun currentTemplate() = if (isMuseEnabled) museTemplate else null

    /** 把已下载素材的路径写入可替换片段的封面后，序列化当前模板 */
    fun getTemplateJson(): String? {
        // Mutable segments without an attached item keep their old thumbnail, and immutable
        // segments are never changed.
        for (data in templeteItems) {
            val video = data.video
            if (video.mutable) {
                val item = data.item ?: continue
                video.thumbnail = item.localPath
            }
        }
        // If both flags are set, only the muse template is serialized. getVideoPaths, by contrast,
        // collects paths from both.
        // the intelligent (one-click) mode reads its template as the muse template (see loadTemplate)
        if (isMuseTemplate || isMuseEnabled) {
            return CommonUtils.gson.toJson(museTemplate)
        }
        if (isAlbumTemplate) {
            return CommonUtils.gson.toJson(albumTemplate)
        }
        return null
    }

    /**
     * Unlike getTemplateJson, this ignores isMuseEnabled on its own; when both template flags are
     * set, the muse paths come before the album paths.
     */
    fun getVideoPaths(): ArrayList<String> {
        val list = ArrayList<String>()
        if (isMuseTemplate) {
            museTemplate?.videos?.forEach { list.add(it.path) }
        }
        if (isAlbumTemplate) {
            albumTemplate?.videos?.forEach { list.add(it.path) }
        }
        return list
    }

    /**
     * Creates the folder from getFileById(5) and its resources subfolder on demand. The mkdir
     * results are not checked, so the path is returned either way.
     */
    fun getResourceDir(): String {
        val folder = storageManager.getFileById(5)
        if (!folder.exists()) {
            folder.mkdir()
        }
        val file = File(folder.absolutePath + "/resources")
        if (!file.exists()) {
            file.mkdir()
        }
        return file.absolutePath
    }

    fun getTemplateDir(id: String): String {
        // Only builds the path and creates nothing below resources; id abc gives
        // resources/muses-templete/abc.
        return getResourceDir() + File.separator + "muses-templete" + File.separator + id
    }

    /** 找到当前 id 对应 tab 的位置，找不到时取第一个 */
    fun updateSelectedIndex() {
        // Matches each tab's tabType against currentTempleteId; an empty list gives -1, so
        // selectedIndex falls back to 0.
        val index = videoDataList.indexOfFirst { it.tabType == currentTempleteId }
        selectedIndex = if (index >= 0) index else 0
    }

    fun isTemplateMode() = isMuseTemplate || isAlbumTemplate

    /**
     * Local items, and slots with no item, never count as failed.
     */
    fun hasFailedItem(): Boolean {
        return templeteItems.any {
            val item = it.item
            item != null && !item.isLocal && item.downloadStatus == Item.DownloadStatus.STATUS_FAILED
        }
    }

    fun getMutableCount(): Int {
        // Outside template mode this returns 0, even if templeteItems still holds entries.
        return if (isTemplateMode()) templeteItems.count { it.video.mutable } else 0
    }


    var recPage = 0
    val pageSize = 20
    var hasMoreRec = false
    var tagText = ""
    var templateBusiness = 0
    var templetePageCount = 0
    var isMultiSelect = false
    var isLoading = false
    var descriptionText = ""
    var titleText = ""
    var subtitleText = ""

    var templeteDataList: ArrayList<TempleteData>? = null

    var videoDataList = arrayListOf<MediaPickerTabVO>()
    var selectedIndex = 0
    var currentTempleteId = 0
    var pendingData: Any? = null

    /**
     * Taken once from the repository's DAO when the ViewModel is constructed.
     */
    var templeteLiveList: LiveData<List<TemplateInfoDbItem>> = intellectRepo.dao.observeAll()

    var buttonState: Boolean = false
    var initialPage = 1
    var isSearching = false
    var isCached = false

    val searchState = MutableLiveData<Pair<SelectState, SearchItemInfo>>()
    val searchStateLive: LiveData<Pair<SelectState, SearchItemInfo>> = searchState

    var isEditable = false
    var isShowingBar = false
    var isRefreshing = false
    var isPreviewing = false
    /** Template items come from the cloud and must finish downloading before encoding. */
    var isCloudMode = false

    /** Set for request type 3 (picking a video to extract its music): only the album tab shows. */
    var isNetworkAvailable = false

    var materialIds: List<String>? = null
    var activityParam: JdActivityParam? = null

    var maxCount = 0
    var isMuseEnabled = false

    var sortKey = ""

    /** 标志是否正在请求推荐素材 */
    var isRecRequesting = false

    /** Set once the local album page has asked for the recommended materials. */
    var isRecLoaded = false

    var isBusy = false

    var isSyncing = false

    var isPaused = false

    var isRetrying = false

    /** 素材库描述信息 */
    var libraryDesc: LibraryDescVO? = null

    var isNetlibSelected = false

    var favouriteSelected = false
    var isFavourite = false

    var keyword = ""

    var currentMaterialId = ""

    var netlibId = ""


    /**
     * Posts the favourite state of the current netlibId to favouriteState; any result that is not
     * a success is shown as false.
     */
    fun favourite() {
        viewModelScope.launch {

            val result = wrap {
                materialService.isNetlibFavorited(netlibId.toLong())
            }

            if (result.isSuccess()) {
                favouriteState.value = (result.data)
            } else {
                favouriteState.value = false
            }


        }
    }


    /** 推荐素材总数 */
    val favouriteStatus = MutableLiveData<Int>()
    val favouriteStatusLive: LiveData<Int> = favouriteStatus

    /**
     * isRecRequesting blocks overlapping requests: a call made while one is running returns at
     * once and is dropped, not queued. Both the success and failure branches clear the flag and
     * post recResult. When c is set, the list is paired with currentSearchItem; otherwise the
     * second value is null, because searchItemInfo is never assigned.
     */
    fun requestRecMaterial(c: Boolean) {
        if (isRecRequesting) {
            return
        }

        isRecRequesting = true
        viewModelScope.launch {

            val result = wrap {
                materialService.pageNetlibMaterials(netlibId, recPage.toString(), pageSize)

            }

            var searchItemInfo: SearchItemInfo? = null
            if (result.isSuccess()) {

                result.data?.let { data ->
                    recMaterialFailed = false
                    // The request sends recPage as text with pageSize 20, and recPage is then
                    // replaced with the index the server returns.
                    recPage = data.index.toInt()
                    hasMoreRec = data.hasMore
                    // The total goes out through postValue, which delivers on a later main-thread
                    // pass, while recResult.value below delivers at once.
                    data.total.toInt().let(this@MediaPickerSelectViewModel.favouriteStatus::postValue)
                    // searchItems is cleared and refilled, so each page replaces the previous one
                    // instead of being appended; each entry is tagged with the numeric netlibId.
                    searchItems.clear()
                    for (searchItem in data.list) {
                        searchItem.libraryId = netlibId.toLong()
                        searchItems.add(searchItem)
                    }
                    recResult.value = Pair(searchItems, if (c) currentSearchItem else searchItemInfo)
                    isRecRequesting = false
                    return@launch
                }


            }

            // Reached on failure or when data is null; the previous searchItems list is posted
            // again unchanged, with recMaterialFailed set.
            recMaterialFailed = true
            isRecRequesting = false
            recResult.value = Pair(searchItems, if (c) currentSearchItem else searchItemInfo)
        }
    }

    /** 推荐素材请求是否失败 */
    var recMaterialFailed = false

    val pageState = MutableLiveData<Boolean>()
    val pageStateLive: LiveData<Boolean> = pageState

    /** 存储收藏的返回结果 */
    val materialFavoritedResult = MutableLiveData<Boolean>()
    val materialFavoritedResultLive: LiveData<Boolean> = materialFavoritedResult

    /** 收藏状态 */
    val favouriteState = MutableLiveData<Boolean>()
    val favouriteStateLive: LiveData<Boolean> = favouriteState


    /**
     * 推荐网络素材库
     */
    val recResult = MutableLiveData<Pair<ArrayList<SearchItemInfo>?, SearchItemInfo?>>()
    val recResultLive: LiveData<Pair<ArrayList<SearchItemInfo>?, SearchItemInfo?>> = recResult

    var currentSearchItem: SearchItemInfo? = null

    /** 素材搜索结果（关键词、明星、模糊搜索），无结果时为 null */
    val favouriteResult = MutableLiveData<SearchData?>()
    val favouriteResultLive: LiveData<SearchData?> = favouriteResult

    /** 分区推荐素材及其所属条目 */
    internal val _recMaterialResult = MutableLiveData<Pair<SearchData, SearchItemInfo>?>()
    val recMaterialResultLive: LiveData<Pair<SearchData, SearchItemInfo>?> = _recMaterialResult


    /** Keyword search; the body waits in pendingData for SearchCoroutine. */
    fun requestSearch(body: SearchBody) {
        pendingData = body
        viewModelScope.launch { SearchCoroutine(this@MediaPickerSelectViewModel).run() }
    }

    /**
     * All three search kinds write the same pendingData field, so it holds the body of the most
     * recent request.
     */
    fun requestFuzzySearch(body: SearchFuzzyBody) {
        pendingData = body
        viewModelScope.launch { FuzzySearchCoroutine(this@MediaPickerSelectViewModel).run() }
    }

    fun requestStarSearch(body: SearchStarBody) {
        pendingData = body
        viewModelScope.launch { SatrSearchCoroutine(this@MediaPickerSelectViewModel).run() }
    }

    /** Recommended materials handed over by an event are posted with the item they belong to. */
    fun callbackRecMaterial(event: ShowRecMaterialsEvent) {
        // The event's list is copied, so later changes to it do not reach the posted data; the
        // copy's size becomes the third SearchData value, so five materials give 5.
        val list = ArrayList<SearchItemInfo>(event.recMaterials)
        _recMaterialResult.value = SearchData(false, 0, list.size, list) to event.previewItem
    }

    fun callbackSubRecMaterial(event: ShowSubRecMaterialsEvent) {
        // requestSubMaterials runs in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { requestSubMaterials(event.previewItem, event.subareaId) }
    }

    /** Drops every picked item (the picker's reset). */
    fun clearSelection() {
        items.clear()
    }

    fun getFinishedItems(): ArrayList<Item> {
        // Returns a new list: local items count even if never downloaded, and remote items count
        // only at STATUS_FINISH.
        return ArrayList(items.filter { it.isLocal || it.downloadStatus == Item.DownloadStatus.STATUS_FINISH })

    }


    /**
     * The netlibId parameter shadows the property of the same name, and the empty default is sent
     * when no value is given; failure posts false.
     */
    fun materialFavorited(materialId: String, netlibId: String = "") {
        viewModelScope.launch {
            val result = wrap {
                materialService.isMaterialFavorited(materialId, netlibId, null)
            }
            if (result.isSuccess()) {
                materialFavoritedResult.value = result.data
            } else {
                materialFavoritedResult.value = false
            }
        }
    }


/**
 * tab 类型对应的名称
 */
val tabNames = SparseArray<String>().apply {
    put(3, "使用历史")
    put(4, "我的素材库")
    put(6, "运营tab")
    put(7, "运营tab")
    put(8, "运营tab")
    put(9, "运营tab")
    put(10, "运营tab")
    put(11, "运营tab")
    put(12, "运营tab")
    put(13, "运营tab")

    put(2, "素材库")
    put(0, "视频")
    put(1, "照片")
    put(5, "分类专区")
}

 /**
  * Tab position, business tabs and the lists below are held here for the screen; this class only
  * declares them.
  */
 val tabPosition = MutableLiveData<Int>()
 val tabPositionLive: LiveData<Int> = tabPosition

 val businessTabs = MutableLiveData<ArrayList<BusinessTabData>>()
 val businessTabsLive: LiveData<ArrayList<BusinessTabData>> = businessTabs


 var selectedItems: ArrayList<Item>? = null


 val itemIds: ArrayList<Long> = arrayListOf()

 var currentFilter: MediaLibraryItem? = null


 /**
  * Replaced in place by requestRecMaterial and also posted as the first value of recResult, so
  * observers receive this same list object.
  */
 var searchItems = ArrayList<SearchItemInfo>()


 var selectedIds: ArrayList<Int> = arrayListOf()


 var tabIndex = 0


 var templeteCallback: MediaPickerReqData? = null


 var templeteInfoList: ArrayList<TempleteInfoItem>? = null


}
