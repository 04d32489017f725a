package app.obravex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import r.l.h.p0.dorvavik.DorvaVikApi
import app.draft.db.AiClipSearchDao
import app.draft.db.ObraVexSearchHistoryDao
import app.draft.db.SearchHistoryDbItem
import com.iqiyi.fry.quick.vo.ObraVexSearchResultVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ObraVexMaterialSearchViewModel(
    private val obraVexService: DorvaVikApi,
    private val historyDao: ObraVexSearchHistoryDao,
    private val historyAiDao: AiClipSearchDao
) : ViewModel() {
    private lateinit var keyword: String
    private var lastKeyword = ""
    private var cursor: Long? = null
    val historyLiveData = MutableLiveData<List<SearchHistoryDbItem>>()
    val resultsLiveData = MutableLiveData<Pair<String, List<ObraVexSearchResultVO>>>()
    val hasMoreLiveData = MutableLiveData<Boolean>()
    private val hasMoreState = hasMoreLiveData

    @Volatile
    private var hasMore = false
    private var isNewSearch = false
    private var useAiHistory = false

    fun fetchAiHintList(keyword: String?, scene: String) {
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

            val data = when (result.isSuccess) {
                true -> result.data
                else -> null
            } ?: return@launch

            var keywordAndList = resultsLiveData.value
            if (!isNewSearch) {
                keywordAndList = Pair(keyword, ArrayList<ObraVexSearchResultVO>())
            }

            hasMore = data.hasMore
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

    fun getHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!useAiHistory) {
                val data = historyDao.getRecent()
                historyLiveData.postValue(data)
            } else {
                val data = historyAiDao.getRecent()
                historyLiveData.postValue(data.map { yy ->
                    SearchHistoryDbItem(yy.id, yy.entityId, yy.keyWord)
                })
            }
        }
    }

    fun search(keyWord: String) {
        keyword = keyWord
        hasMore = false
        cursor = null
        isNewSearch = false

        if (useAiHistory) {
            fetchAiHintList(keyword, "")
        } else {
            fetchAiHintList(keyword, "")
        }
    }

}
