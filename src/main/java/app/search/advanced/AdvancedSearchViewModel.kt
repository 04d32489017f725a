/*
 * Holds the state of an advanced search screen. It rebuilds the search request from the screen
 * arguments, the stored last search or a recommendation, regroups its episodes and publishes the
 * result. Paged results, filter and selection states, episode tabs and favourite status also go
 * out through LiveData. Each public read-only property exposes a mediator or mutable LiveData that
 * the post methods and coroutines fill. parseRequest is the entry point: until it finishes,
 * searchRequest, itemChoice, currentEpisodeIndex, showCollect and isAiMedia hold only their
 * defaults.
 */
package app.search.advanced

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import app.chat.net.Resource
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.dorvavik.source.DorvaVikRepository
import app.dorvavik.source.ListEmotionTagsCoroutine
import app.dorvavik.source.RecommendVideosCoroutine
import app.download.listener.FileDownloadListener
import app.fry.AppHolder
import app.helpers.Helpers
import app.search.advanced.model.SearchCondition
import file.download.manager.FileDownloadApi
import org.velreren.video.module.download.exbean.FileDownloadObject
import app.material.search.MaterialApi
import app.search.advanced.model.SeriesWrapper
import app.settings.KvStorage
import com.google.gson.GsonBuilder
import com.iqiyi.fry.quick.advance.SearchRequest
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository supplies emotion tags and recommendations, the file helper builds download paths,
 * the material service answers favourite queries, and kvStorage holds the JSON of the last
 * request.
 */
class AdvancedSearchViewModel(
    val repository: DorvaVikRepository,
    private val storeManager: MediaFileHelper,
    private val materialService: MaterialApi,
    @JvmField val kvStorage: KvStorage
) : ViewModel() {
    @JvmField
    var listing: ListingResult<SeriesWrapper>? = null
    @JvmField
    val episodeResult = MediatorLiveData<PagedList<SeriesWrapper>>()
    @JvmField
    val filterData = MediatorLiveData<NetworkState>()
    @JvmField
    val selectionData = MediatorLiveData<NetworkState>()
    private val searchRequestLiveData = MutableLiveData<SearchRequest>()
    @JvmField
    val idData = MediatorLiveData<Long>()
    /**
     * Filled only through setEpisodes and read through episodes.
     */
    internal val episodeList = MutableLiveData<Resource<List<EpisodeVO>>>()

    /**
     * Working copy that parseRequest and loadLastSearch replace step by step; observers see it
     * only when parseRequest publishes the final version.
     */
    @JvmField
    var request: SearchRequest =
        SearchRequest()
    private var selectedClip: VideoClipVO? = null
    var showCollect: Boolean = false
    private var aiMedia = false
    @JvmField
    var pendingClip: VideoClipVO? = null
    /**
     * Stays 0 unless parseRequest finds the chosen clip among the request's episodes.
     */
    private var selectedIndex: Int = 0
    @JvmField
    val gson = GsonBuilder().create()
    /**
     * Written by the second query in favoriteMaterial and kept apart from favoriteResult.
     */
    private var favorited = false

    val searchRequest: LiveData<SearchRequest>
        get() = searchRequestLiveData
    val result: LiveData<PagedList<SeriesWrapper>>
        get() = episodeResult
    val filter: LiveData<NetworkState>
        get() = filterData
    val selection: LiveData<NetworkState>
        get() = selectionData
    val id: LiveData<Long>
        get() = idData
    val episodes: LiveData<Resource<List<EpisodeVO>>>
        get() = episodeList

    fun loadEmotionTags(collectionId: Long?): LiveData<Resource<List<EmotionTagVO>>> {
        // Runs in the repository's scope, not viewModelScope, so clearing this ViewModel does not
        // cancel it. Every call returns the same repository LiveData, and the results of all calls
        // land there.
        repository.scope.launch {
            ListEmotionTagsCoroutine(repository, collectionId).load()
        }
        return repository.emotionTagsData
    }

    private val favoriteResultData = MutableLiveData<Boolean>()
    fun favoriteMaterial(materialId: String) {
        // The two queries run as separate coroutines, so neither waits for the other and they may
        // finish in either order.
        viewModelScope.launch {
            val favoriteResult = wrap {
                materialService.isMaterialFavorited(materialId, null, null)
            }
            // A failed query publishes false, so observers always get an answer.
            if (favoriteResult.isSuccess) {
                favoriteResultData.value = favoriteResult.data
            } else {
                favoriteResultData.value = false
            }
        }
        viewModelScope.launch {
            val favoriteResult = wrap {
                materialService.hasBeenMarked(materialId.toLong())
            }
            // Only a successful call that returns exactly true sets the flag; a failure or null
            // resets it to false.
            favorited = favoriteResult.isSuccess && favoriteResult.data == true
        }
    }

    val favoriteResult: LiveData<Boolean>
        get() = favoriteResultData

    /** The clip the preview shows; the collect button acts on it. */
    var currentClip: VideoClipVO? = null

    /** Nothing switches it on, so the collect button opens the label choice first. */
    val useCollectDialog: Boolean = false

    /** The cartoon the search request is about, or null. */
    private var cartoonId: Long? = null

    fun setCartoonId(id: Long?) {
        cartoonId = id
    }

    val isAiMedia: Boolean
        get() = aiMedia

    /** The clip the screen was opened on, from the arguments. */
    val itemChoice: VideoClipVO?
        get() = selectedClip

    /** The episode tab of the clip the screen was opened on. */
    val currentEpisodeIndex: Int
        get() = selectedIndex

    /** The chosen works become the episode tabs as they are. */
    fun setEpisodes(episodes: List<EpisodeVO>) {
        // Uses setValue, so callers must be on the main thread. No grouping is applied here,
        // unlike in parseRequest.
        episodeList.value = Resource.FACTORY.success(episodes)
    }

    /** Downloads the clip to its local file; the callback hears progress and the end. */
    fun downloadClip(clip: VideoClipVO, callback: FileDownloadListener) {
        val request = FileDownloadObject.Builder()
        request.url = clip.clipUrl
        // The local path is built from the clip URL alone, through the file helper.
        request.downloadPath = storeManager.buildFileName(1, "", clip.clipUrl)
        Helpers.setDownloadFlags(request, 100L, true, true)
        request.setOption(true)
        FileDownloadApi.addDownloadTask(AppHolder.getApplication(), request.build(), callback)
    }

    /** Keeps the selection as the last search request, for the next visit. */
    fun saveLastRequest(condition: SearchCondition) {
        // Runs in viewModelScope with this ViewModel and the condition, so clearing the ViewModel
        // cancels an unfinished save.
        viewModelScope.launch(block = SaveLastRequest(this, condition, null) as suspend CoroutineScope.() -> Unit)
    }

    fun postEpisodeResult(data: PagedList<SeriesWrapper>) {
        // This and the other post methods call setValue directly, so they must run on the main
        // thread.
        episodeResult.value = data
    }

    fun postId(id: Long) {
        idData.value = id
    }

    fun postFilter(filter: NetworkState) {
        filterData.value = filter
    }

    fun postSelection(selection: NetworkState) {
        selectionData.value = selection
    }

    /**
     * subjectId 不为 1 的剧集按 subjectId 分组，每组合并为一个剧集条目，排在其余剧集之后；
     * 没有这类剧集时，直接返回原来的剧集列表
     */
    fun groupEpisodes(newMovieList: List<EpisodeVO>): List<EpisodeVO> {
        val movieSection = mutableListOf<EpisodeVO>()
        val videoSection = mutableListOf<EpisodeVO>()
        for (vo in newMovieList) {
            // An episode with no subjectType counts as a regular one and keeps its place.
            if (vo.subjectType == null || vo.subjectType.subjectId == 1) {
                videoSection.add(vo)
            } else {
                movieSection.add(vo)
            }
        }
        if (movieSection.isEmpty()) {
            return videoSection
        } else {
            // Example: [A(id 1), B(id 2, index 1), C(id 2, index 0), D(no type)] gives [A, D, G],
            // where G merges B and C. Its episodeList is ordered C, B, and its collectionId is the
            // hash of the group's member list.
            val allSections = movieSection.groupBy { it.subjectType?.subjectId }.map {
                // Java constructor in positional form: the mask 9597 gives every other field its
                // default (channel 1, production 0, state 0, the rest null).
                EpisodeVO(
                    0,
                    /* collectionId = */ it.value.hashCode().toLong(),
                    null, 0, null, null, 0,
                    /* title = */ it.value.maxByOrNull {
                        // The member with the largest totalCount names the group; maxByOrNull
                        // picks the first on a tie, and an empty string is used when that member
                        // has no title.
                        it.subjectType?.totalCount ?: 0
                    }?.subjectType?.subjectTitle ?: "",
                    null,
                    /* episodeList = */ it.value.sortedBy { it.subjectType?.index ?: 0 }.map {
                        EpisodeItemVO(
                            0,
                            /* qipuId = */ it.collectionId ?: 0,
                            /* title = */ it.publishDate ?: it.title,
                            1
                        )
                    },
                    null,
                    /* subjectType = */ it.value.maxByOrNull {
                        it.subjectType?.totalCount ?: 0
                    }?.subjectType,
                    /* subjectList = */ it.value,
                    null,
                    9597
                )
            }
            // groupBy keeps the order in which groups first appear, so merged entries follow the
            // regular episodes in that order.
            val episodeList = mutableListOf<EpisodeVO>()
            episodeList.addAll(videoSection)
            episodeList.addAll(allSections)
            return episodeList
        }
    }

    fun parseRequest(arguments: Bundle?) {
        viewModelScope.launch {
            // A missing or unreadable argument keeps the current request, so a later call without
            // arguments does not reset it.
            request = try {
                arguments?.getParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST")
                    ?: request
            } catch (e: Exception) {
                request
            }
            // The host's request type stays through the fallbacks below (the picker's is 1).
            val requestType = request.requestType
            selectedClip = try {
                arguments?.getParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.item_choice")
                    ?: selectedClip
            } catch (e: Exception) {
                selectedClip
            }
            // The first match wins. A clip with collectionIds is matched on them; otherwise its
            // originQipuId is compared with the episode's videoId as text, so "42" matches videoId
            // 42. With no match, the index keeps its previous value.
            selectedClip?.let { selectedClip ->
                for (i in request.episodes!!.indices) {
                    val episode = request.episodes!![i]
                    if (TextUtils.isEmpty(selectedClip.collectionIds)) {
                        if (selectedClip.originQipuId == episode.videoId.toString()) {
                            selectedIndex = i
                            break
                        }
                    } else {
                        if (selectedClip.collectionIds == episode.collectionId.toString()) {
                            selectedIndex = i
                            break
                        }
                    }
                }
            }
            // getBoolean returns false for a missing key; the ?: false applies only when arguments
            // is null. An exception keeps the earlier flag.
            this@AdvancedSearchViewModel.showCollect = try {
                arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.show_collect")
                    ?: false
            } catch (e: java.lang.Exception) {
                showCollect
            }
            this@AdvancedSearchViewModel.aiMedia = try {
                arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.ai_media")
                    ?: false
            } catch (e: java.lang.Exception) {
                aiMedia
            }

            // The stored request is read on the IO dispatcher. withContext then resumes on the
            // main dispatcher of viewModelScope, so the later setValue is allowed.
            if (request.isEmpty()) {
                withContext(Dispatchers.IO) {
                    loadLastSearch()
                }

            }
            if (request.isEmpty()) {
                // wrap turns a failing load into an unsuccessful result. Only the first
                // recommended video is used, and only when the call succeeded with a non-empty
                // list.
                val result =
                    wrap { RecommendVideosCoroutine(repository).load() }
                result.data?.let {
                    if (result.isSuccess && it.isNotEmpty()) {
                        // Fill 59 leaves only the episodes; the rest take their defaults.
                        request = SearchRequest(0, null, listOf(it[0]), null, 0, null, 59)
                    }
                }
            }
            // Only the episodes are regrouped; every other field is copied unchanged, the type the host asked for.
            request = SearchRequest(
                requestType,
                request.stars,
                groupEpisodes(request.episodes!!),
                request.emotionTags,
                request.source,
                request.extra
            )
            // Published once, after all fallbacks and the regrouping.
            searchRequestLiveData.value = request
        }
    }

    private fun loadLastSearch() {
        // Reads the JSON text that kvStorage holds under the companion key.
        val last = kvStorage.getString(LAST_SEARCH_REQUEST, "")
        // Text that Gson cannot parse keeps the current request.
        request = try {
            gson.fromJson(last, SearchRequest::class.java)
        } catch (e: Exception) {
            request
        }
    }

    companion object {
        private const val LAST_SEARCH_REQUEST =
            "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchVM.LAST_SEARCH_REQUEST"
    }
}
