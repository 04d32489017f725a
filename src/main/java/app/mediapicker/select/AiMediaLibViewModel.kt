/*
 * Keeps the state of a picker in which the user selects stars and productions and sees video clips
 * that match the selection. The two selection lists and `mode` are shared state. A tap or a merge
 * edits a selection and then calls `refreshStarMode` or `refreshProductionMode`, which choose the
 * mode, reload the list on the other side and start a clip search. When nothing is selected, the
 * mode drops back to NONE and the ranking lists load instead. Results reach the UI through
 * LiveData. Several paths set `.value` directly, so those entry points must be called on the main
 * thread.
 */
package app.mediapicker.select

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import r.l.h.p0.dorvavik.DorvaVikApi
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.quick.vo.StarInfoParams
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All network calls go through `dorvaVikService` inside `wrap`, whose result exposes `isSuccess`
 * and `data`.
 */
class AiMediaLibViewModel(internal val dorvaVikService: DorvaVikApi) : ViewModel() {

    /**
     * Set true when the last star-list request (ranking, subject or contributors) failed and false
     * when it succeeded, so an observer can tell a failure from an empty list.
     */
    var starLoadFailed = false

    var productionLoadFailed = false

    /**
     * When true, the ranking loads ask for stars and productions by subject with `page` instead of
     * the general ranking lists.
     */
    var rankingMode = false

    var clipLoadFailed = false

    /**
     * Lets only one clip search run at a time; it is set in `searchClips` and cleared at the end
     * of its coroutine.
     */
    var searching = false

    private val _starResultsLive: MutableLiveData<ArrayList<Star>?> = MutableLiveData()
    val starResultsLive: LiveData<ArrayList<Star>?>
        get() = _starResultsLive

    private val _productionResultsLive: MutableLiveData<ArrayList<RelationProductions>?> =
        MutableLiveData()
    val productionResultsLive: LiveData<ArrayList<RelationProductions>?>
        get() = _productionResultsLive

    /**
     * Used only by the by-subject requests when `rankingMode` is on; it starts at -1 and nothing
     * here changes it.
     */
    var page = -1

    /**
     * The current selections. Merges, taps and the related loads edit them in place, and
     * `searchClips` copies them before it searches.
     */
    val selectedStars: ArrayList<Star> = ArrayList()
    val selectedProductions: ArrayList<RelationProductions> = ArrayList()

    /**
     * Says which side drives the other. In STAR, the selected stars load related productions. In
     * PRODUCTION, the selected productions load their contributing stars. In NONE, the ranking
     * lists show.
     */
    enum class ViewMode(val value: String) {
        NONE("0"),
        STAR("1"),
        PRODUCTION("2"),
    }

    var mode = ViewMode.NONE

    /**
     * Only ever set to 0 here, when a refresh runs as a new action.
     */
    private val _starCountLive = MutableLiveData<Int>()
    val starCountLive: LiveData<Int>
        get() = _starCountLive

    private val _productionCountLive = MutableLiveData<Int>()
    val productionCountLive: LiveData<Int>
        get() = _productionCountLive

    private val _clipResultsLive: MutableLiveData<ArrayList<VideoClipVO>?> = MutableLiveData()
    val clipResultsLive: LiveData<ArrayList<VideoClipVO>?>
        get() = _clipResultsLive

    private val _clipLoadingLive: MutableLiveData<Boolean> = MutableLiveData()
    val clipLoadingLive: LiveData<Boolean>
        get() = _clipLoadingLive

    /**
     * Internal so that other code in the module can post messages; nothing in this class posts to
     * it.
     */
    internal val _statusMessageLive = MutableLiveData<String>()
    val statusMessageLive: LiveData<String>
        get() = _statusMessageLive

    private val _modeStateLive: MutableLiveData<ViewMode> = MutableLiveData()
    val modeStateLive: LiveData<ViewMode>
        get() = _modeStateLive

    /**
     * With `isNewStartActionUp`, the given stars replace the selection; otherwise they are
     * appended, skipping any starIds already selected. The published list puts the selection
     * first, followed by earlier results whose starId is not selected. For example, with selection
     * [A], incoming [B, A] and results [A, C, D], the selection becomes [A, B] and the list
     * becomes [A, B, C, D].
     */
    fun mergeStars(starList: ArrayList<Star>, isNewStartActionUp: Boolean) {
        if (isNewStartActionUp) {
            selectedStars.clear()
            selectedStars.addAll(starList)
            val newList = ArrayList<Star>().apply {
                addAll(starList)
                _starResultsLive.value?.let {
                    it.forEach { item ->
                        if (indexOfStar(starList, item.starId) == -1) {
                            add(item)
                        }
                    }
                }
            }
            // `postValue` delivers later, so a read of `_starResultsLive.value` later in this same
            // call still sees the old list.
            _starResultsLive.postValue(newList)
        } else {
            starList.forEach {
                if (indexOfStar(selectedStars, it.starId) == -1) {
                    selectedStars.add(it)
                }
            }
            val newList = ArrayList<Star>().apply {
                addAll(selectedStars)
                _starResultsLive.value?.let {
                    it.forEach { item ->
                        if (indexOfStar(selectedStars, item.starId) == -1) {
                            add(item)
                        }
                    }
                }
            }
            _starResultsLive.postValue(newList)
        }
        // Runs with false so that the star count is not reset by a merge.
        refreshStarMode(false)
    }

    fun mergeProductions(movieList: ArrayList<RelationProductions>, isNewStartActionUp: Boolean) {
        if (isNewStartActionUp) {
            selectedProductions.clear()
            selectedProductions.addAll(movieList)
            val newList = ArrayList<RelationProductions>().apply {
                addAll(movieList)
                _productionResultsLive.value?.let {
                    it.forEach { item ->
                        if (indexOfProduction(movieList, item) == -1) {
                            add(item)
                        }
                    }
                }
            }
            // Unlike `mergeStars`, this sets the value synchronously, so the caller must be on the
            // main thread.
            _productionResultsLive.value = newList
        } else {
            movieList.forEach {
                if (indexOfProduction(selectedProductions, it) == -1) {
                    selectedProductions.add(it)
                }
            }
            val newList = ArrayList<RelationProductions>().apply {
                addAll(selectedProductions)
                _productionResultsLive.value?.let {
                    it.forEach { item ->
                        if (indexOfProduction(selectedProductions, item) == -1) {
                            add(item)
                        }
                    }
                }
            }
            _productionResultsLive.value = newList
        }
        refreshProductionMode(false)
    }

    /**
     * The first matching branch wins. With nothing selected, the mode becomes NONE, both ranking
     * lists load and the clips are cleared without a search. In STAR with stars, the related
     * productions reload. From NONE, the mode switches to STAR. In STAR with no stars but some
     * productions, the mode switches to PRODUCTION and the contributors load. Otherwise (already
     * PRODUCTION), nothing reloads. For example, if the last star is removed while one production
     * stays selected, the fourth branch moves the mode to PRODUCTION.
     */
    fun refreshStarMode(isNewStartActionUp: Boolean) {
        val hasStars = selectedStars.size > 0
        val hasProductions = selectedProductions.size > 0
        val shouldSearch = if (!hasStars && !hasProductions) {
            mode = ViewMode.NONE
            loadRankingStars()
            loadRankingProductions()
            false
        } else if (mode == ViewMode.STAR && hasStars) {
            loadRelatedProductions()
            if (isNewStartActionUp) {
                _starCountLive.value = 0
            }
            true
        } else if (mode == ViewMode.NONE) {
            mode = ViewMode.STAR
            loadRelatedProductions()
            if (isNewStartActionUp) {
                _starCountLive.value = 0
            }
            true
        } else if (mode == ViewMode.STAR && !hasStars && hasProductions) {
            mode = ViewMode.PRODUCTION
            loadStarMovies()
            true
        } else {
            if (isNewStartActionUp) {
                _starCountLive.value = 0
            }
            true
        }
        if (shouldSearch) {
            searchClips()
        } else {
            // Sets the value directly, so it empties the clip list before this method returns.
            _clipResultsLive.value = ArrayList()
        }
        _modeStateLive.postValue(mode)
    }

    /**
     * The mirror of `refreshStarMode`, with the roles of stars and productions swapped and
     * `_productionCountLive` reset on a new action.
     */
    fun refreshProductionMode(isNewStartActionUp: Boolean) {
        val hasStars = selectedStars.size > 0
        val hasProductions = selectedProductions.size > 0
        val shouldSearch = if (!hasStars && !hasProductions) {
            mode = ViewMode.NONE
            loadRankingStars()
            loadRankingProductions()
            false
        } else if (mode == ViewMode.PRODUCTION && hasProductions) {
            loadStarMovies()
            if (isNewStartActionUp) {
                _productionCountLive.value = 0
            }
            true
        } else if (mode == ViewMode.NONE) {
            mode = ViewMode.PRODUCTION
            loadStarMovies()
            if (isNewStartActionUp) {
                _productionCountLive.value = 0
            }
            true
        } else if (mode == ViewMode.PRODUCTION && !hasProductions && hasStars) {
            mode = ViewMode.STAR
            loadRelatedProductions()
            true
        } else {
            if (isNewStartActionUp) {
                _productionCountLive.value = 0
            }
            true
        }
        if (shouldSearch) {
            searchClips()
        } else {
            _clipResultsLive.value = ArrayList()
        }
        _modeStateLive.postValue(mode)
    }

    /**
     * Runs on `viewModelScope`'s main dispatcher. A failure still publishes an empty list, so
     * observers always receive a value.
     */
    fun loadRankingStars() {
        viewModelScope.launch {
            val res = wrap {
                if (rankingMode) {
                    dorvaVikService.getStarsBySubject(page)
                } else {
                    dorvaVikService.getRankingStarList()
                }
            }
            val resultStars = ArrayList<Star>()
            if (res.isSuccess) {
                starLoadFailed = false
                res.data?.let { resultStars.addAll(it) }
            } else {
                starLoadFailed = true
            }
            // Replaces the star list as a whole, so any selection-first order from `mergeStars` is
            // lost.
            _starResultsLive.value = resultStars
        }
    }

    fun loadRankingProductions() {
        viewModelScope.launch {
            val res = wrap {
                if (rankingMode) {
                    dorvaVikService.getProductionsBySubject(page)
                } else {
                    dorvaVikService.getRankingProductionList()
                }
            }
            val resultList = ArrayList<RelationProductions>()
            if (res.isSuccess) {
                productionLoadFailed = false
                res.data?.let { resultList.addAll(it) }
            } else {
                productionLoadFailed = true
            }
            _productionResultsLive.value = resultList
        }
    }

    /**
     * Sends one `StarInfoParams` per selected star, with `groupId` converted to Long (null stays
     * null). Each result group is keyed by a star. With more than one star selected, each
     * production takes the name of the selected star matching the key, or the fixed label when the
     * key or its starId is missing or not positive. With a single star, names are cleared. For
     * example, with stars 7 and 9 selected, a group keyed 9 gets star 9's name, and a group keyed
     * 0 gets the label.
     */
    fun loadRelatedProductions() {
        viewModelScope.launch(Dispatchers.IO) {
            val res = wrap {
                val starInfoParams: ArrayList<StarInfoParams> = ArrayList()
                selectedStars.forEach {
                    val starInfoParam = StarInfoParams()
                    starInfoParam.starId = it.starId
                    starInfoParam.subjectId = it.subjectId
                    starInfoParam.groupId = it.groupId?.toLong()
                    starInfoParams.add(starInfoParam)
                }
                dorvaVikService.searchProductionByStar(starInfoParams)
            }
            val result = ArrayList<RelationProductions>()
            if (res.isSuccess) {
                productionLoadFailed = false
                val groupList = res.data.orEmpty()
                groupList.forEach { group ->
                    if (selectedStars.size > 1) {
                        group.listData!!.forEach { production ->
                            if (group.key == null || group.key!!.starId == null
                                || group.key!!.starId!! <= 0L
                            ) {
                                production.starName = "共同出演"
                            } else {
                                val starId = group.key!!.starId ?: 0L
                                // Stays empty when no selected star matches the group's star
                                production.starName = ""
                                selectedStars.forEach {
                                    if (it.starId == starId) {
                                        production.starName = it.starName
                                    }
                                }
                            }
                        }
                    } else {
                        group.listData!!.forEach { production -> production.starName = "" }
                    }
                    result.addAll(group.listData!!)
                }
            } else {
                productionLoadFailed = true
            }

            // Keeps only the selected productions that appear in the new result, using the
            // selected instances. For example, selection [P1, P2] and result [P2, P3] give [P2]. A
            // failed request leaves the result empty, which clears a non-empty selection.
            if (selectedProductions.size > 0) {
                // 筛选出匹配到的
                val filtered: ArrayList<RelationProductions> = ArrayList()
                result.forEach {
                    val index = indexOfProduction(selectedProductions, it)
                    if (index > -1) {
                        filtered.add(selectedProductions[index])
                    }
                }
                selectedProductions.clear()
                selectedProductions.addAll(filtered)
            }

            // Posted because this coroutine runs on the IO dispatcher.
            _productionResultsLive.postValue(result)
        }
    }

    /**
     * Sends one `VideoInfoParams` per selected production and flattens the stars of every group
     * into one list, keeping stars that repeat across groups. The selected stars are then pruned
     * to those present in the result.
     */
    fun loadStarMovies() {
        viewModelScope.launch(Dispatchers.IO) {
            val res = wrap {
                val videoInfoParams: ArrayList<VideoInfoParams> = ArrayList()
                selectedProductions.forEach {
                    val videoInfoParam = VideoInfoParams()
                    videoInfoParam.videoId = it.videoId
                    videoInfoParam.collectionId = it.collectionId
                    videoInfoParams.add(videoInfoParam)
                }
                dorvaVikService.listContributorInProductions(videoInfoParams)
            }
            val result = ArrayList<Star>()
            if (res.isSuccess) {
                starLoadFailed = false
                res.data.orEmpty().forEach { group ->
                    result.addAll(group.listData!!)
                }
            } else {
                starLoadFailed = true
            }

            if (selectedStars.size > 0) {
                // 筛选出匹配到的
                val filtered: ArrayList<Star> = ArrayList()
                result.forEach { item ->
                    indexOfStar(selectedStars, item.starId)?.let {
                        // The check against `filtered` keeps a star listed in several groups from
                        // being selected twice.
                        if (it >= 0 && indexOfStar(filtered, item.starId) == -1) {
                            filtered.add(selectedStars[it])
                        }
                    }
                }
                selectedStars.clear()
                selectedStars.addAll(filtered)
            }

            _starResultsLive.postValue(result)
        }
    }

    /**
     * Ids are joined with commas. Stars use `starId`. Productions of type 1 or 3 go into
     * `subjectIds` by `collectionId`, and all others go into `videoIds` by `videoId`. For example,
     * stars 5 and 8 with productions (type 1, collection 40) and (type 0, video 77) give "5,8",
     * "77" and "40".
     */
    fun searchClips() {
        // A call made while a search runs is dropped, not queued.
        if (searching) return
        searching = true
        _clipLoadingLive.value = true
        // Copies are taken on the calling thread, so the search uses the selection as it was at
        // the time of the call.
        val stars = ArrayList(selectedStars)
        val productions = ArrayList(selectedProductions)
        viewModelScope.launch(Dispatchers.IO) {
            var starIds = ""
            var subjectIds = ""
            var videoIds = ""
            stars.forEach {
                if (TextUtils.isEmpty(starIds)) {
                    starIds = it.starId.toString()
                } else {
                    starIds = "$starIds,${it.starId}"
                }
            }
            productions.forEach {
                if (it.productionType == 1 || it.productionType == 3) {
                    if (TextUtils.isEmpty(subjectIds)) {
                        subjectIds = it.collectionId.toString()
                    } else {
                        subjectIds = "$subjectIds,${it.collectionId}"
                    }
                } else {
                    if (TextUtils.isEmpty(videoIds)) {
                        videoIds = it.videoId.toString()
                    } else {
                        videoIds = "$videoIds,${it.videoId}"
                    }
                }
            }
            val res = wrap { dorvaVikService.searchAllClip(starIds, videoIds, subjectIds, 0, 8) }
            val list: ArrayList<VideoClipVO> = ArrayList()
            if (res.isSuccess) {
                clipLoadFailed = false
                res.data?.list?.let { list.addAll(it) }
            } else {
                clipLoadFailed = true
            }
            _clipLoadingLive.postValue(false)
            withContext(Dispatchers.Main) {
                // Publishes only while something is still selected, so a search that finishes
                // after everything was cleared does not overwrite the empty list set by a refresh.
                if (selectedStars.isNotEmpty() || selectedProductions.isNotEmpty()) {
                    _clipResultsLive.value = list
                }
            }
            // Cleared only after the results are handed to the main thread, so a new search cannot
            // start before this one has published.
            searching = false
        }
    }

    /** Loads the title of the first subject shown above the lists (starSubjectList). */
    fun launchCoroutine() {
        viewModelScope.launch { starSubjectList() }
    }

    /**
     * A tap on a star of the ranking list: a selected star (remove) is unselected, another one is
     * selected; then the star mode reloads as a new action.
     */
    fun onStarChecked(item: Star, remove: Boolean) {
        // Looked up by starId, so a different instance with the same id counts as already
        // selected.
        val index = indexOfStar(selectedStars, item.starId)
        if (remove) {
            if (index >= 0) selectedStars.removeAt(index)
        } else if (index < 0) {
            selectedStars.add(item)
        }
        refreshStarMode(true)
    }

    /** The same for a production of the works list, reloading the production mode. */
    fun onProductionChecked(item: RelationProductions, remove: Boolean) {
        // Matched by the type-specific rules of `indexOfProduction`.
        val index = indexOfProduction(selectedProductions, item)
        if (remove) {
            if (index >= 0) selectedProductions.removeAt(index)
        } else if (index < 0) {
            selectedProductions.add(item)
        }
        refreshProductionMode(true)
    }

    /**
     * Returns the first index whose `productionType` equals the item's. Types 1 and 3 then compare
     * `collectionId`, and type 0 compares `videoId`. Any other type never matches, so the method
     * returns -1 for it, as it does for a null list.
     */
    fun indexOfProduction(list: ArrayList<RelationProductions>?, item: RelationProductions): Int {
        list?.let {
            list.forEachIndexed { index, relationProductions ->
                if (item.productionType == relationProductions.productionType) {
                    if (item.productionType == 1 || item.productionType == 3) {
                        if (item.collectionId == relationProductions.collectionId) return index
                    } else if (item.productionType == 0) {
                        if (item.videoId == relationProductions.videoId) return index
                    }
                }
            }
        }
        return -1
    }

    /**
     * Returns the first index whose `starId` equals the given one, or -1 when none does or the
     * list is null (the default).
     */
    fun indexOfStar(list: ArrayList<Star>? = null, starId: Long): Int {
        list?.let {
            list.forEachIndexed { index, star ->
                if (starId == star.starId) {
                    return index
                }
            }
        }
        return -1
    }
}
