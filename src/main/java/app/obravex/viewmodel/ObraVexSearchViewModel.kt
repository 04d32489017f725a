/*
 * Runs paged keyword searches and loads search history, publishing both through LiveData from IO
 * coroutines. search resets paging and bumps searchToken before requestSearch fetches the first
 * page. With loadingMore set, requestSearch appends the next page using the saved cursor.
 * loadHistory reads the plain or the AI history table, depending on useAiHistory.
 */
package app.obravex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import r.l.h.p0.dorvavik.DorvaVikApi
import app.draft.db.AiClipSearchDao
import app.draft.db.ObraVexSearchHistoryDao
import app.draft.db.SearchHistoryDbItem
import app.chat.net.wrap
import com.iqiyi.fry.quick.vo.ObraVexSearchResultVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ObraVexSearchViewModel(
    private val obraVexService: DorvaVikApi,
    @JvmField val historyDao: ObraVexSearchHistoryDao,
    @JvmField val historyAiDao: AiClipSearchDao
) : ViewModel() {
    lateinit var currentQuery: String
    @JvmField
    var lastKeyword = ""
    /**
     * The paging position from the last response; null asks for the first page.
     */
    private var cursor: Long? = null
    @Volatile
    private var searchToken = 0
    @JvmField
    val historyLiveData = MutableLiveData<List<SearchHistoryDbItem>>()
    @JvmField
    val resultsLiveData = MutableLiveData<Pair<String, List<ObraVexSearchResultVO>>>()
    val hasMoreLiveData = MutableLiveData<Boolean>()
    @JvmField
    val hasMoreState = hasMoreLiveData

    @Volatile
    @JvmField
    var hasMore = false
    @JvmField
    var loadingMore = false
    @JvmField
    var useAiHistory = false

    fun requestSearch(keyword: String?, scene: String) {
        // The token is captured before launching so that a result arriving after a newer search()
        // can be dropped.
        val token = searchToken
        viewModelScope.launch(Dispatchers.IO) {
            val keyword = keyword ?: return@launch

            val result = wrap {
                obraVexService.globalSearch(
                    cursor?.toInt(),
                    keyword,
                    scene,
                    30
                )
            }

            // A failed request posts nothing, so observers keep the previous results.
            val data = when (result.isSuccess) {
                true -> result.data
                else -> null
            } ?: return@launch
            // Drops the response of a search that was superseded while it was in flight.
            if (token != searchToken) return@launch

            var keywordAndList = resultsLiveData.value
            // Unless more is being loaded, the results restart as an empty list paired with this
            // keyword; otherwise the page is added to the list already held.
            if (!loadingMore) {
                keywordAndList = Pair(keyword, ArrayList<ObraVexSearchResultVO>())
            }

            hasMore = data.hasMore
            // The cursor only moves while more pages exist, so it keeps the last index once the
            // end is reached.
            if (hasMore) {
                cursor = data.index
            }
            hasMoreLiveData.postValue(hasMore)

            if (!data.list.isNullOrEmpty()) {
                data.list.forEach { it.keyWord = keyword }
                (keywordAndList?.second as? ArrayList<ObraVexSearchResultVO>)?.addAll(data.list)
            }

            resultsLiveData.postValue(keywordAndList)
        }
    }

    fun loadHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!useAiHistory) {
                val data = historyDao.getAll()
                historyLiveData.postValue(data)
            } else {
                val data = historyAiDao.getRecent()
                // AI history rows are converted to the plain history item type so that one
                // LiveData serves both tables.
                historyLiveData.postValue(data.map { yy ->
                    SearchHistoryDbItem(yy.id, yy.entityId, yy.keyWord)
                })
            }
        }
    }

    fun search(keyWord: String) {
        currentQuery = keyWord
        // Invalidates any request still running and resets paging before the first page is
        // requested.
        searchToken++
        hasMore = false
        cursor = null
        loadingMore = false

        if (useAiHistory) {
            requestSearch(currentQuery, "")
        } else {
            requestSearch(currentQuery, "")
        }
    }

}
