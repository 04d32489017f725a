/*
 * Backs a mixed search screen by exposing stored search history, query hints and paged search
 * results as LiveData, and by toggling follow state for listed users. doSearch and fetchSearchHint
 * each launch a wrapped request in viewModelScope and publish the outcome on LiveData. doSearch
 * reads currentHint into its request, so currentHint should be set first, and nextPageId carries
 * the paging cursor from one call to the next.
 */
package app.search.mixsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.draft.db.MixSearchHistoryDbItem
import app.draft.db.SearchHistoryDao2
import app.search.mix.MixSearchHintList
import app.search.mix.SearchMixResultBean
import app.repository.user.UserSession
import app.settings.Result
import app.user.model.UserInfo2
import com.iqiyi.fry.main.search.MixSearchHint
import com.iqiyi.fry.main.search.MixSearchParam
import kotlinx.coroutines.launch

class MixSearchViewModel(
    @JvmField val historyDao: SearchHistoryDao2,
    private val searchApi: SearchApi,
) : ViewModel() {
    @JvmField
    val historyList: LiveData<List<MixSearchHistoryDbItem>> = historyDao.observeAll()
    val searchHints = MutableLiveData<Pair<String, List<MixSearchHint>>>()
    @JvmField
    val searchResults = MutableLiveData<Pair<Boolean, Result<SearchMixResultBean?>>?>()
    @JvmField
    var currentHint: MixSearchHint? = null
    /**
     * Null asks for the first page; it is replaced by feedIndex after each successful doSearch.
     */
    var nextPageId: Long? = null

    /** Unfollows a user the viewer follows (relation 2 or 3), else follows them. */
    fun toggleFollow(userInfo: UserInfo2) {
        // A missing uid falls back to 0L.
        val uid = userInfo.uid ?: 0L
        if (userInfo.isMutual()) {
            UserSession.unFollow(UserSession.INSTANCE, uid, null, null, 6)
        } else {
            UserSession.follow(UserSession.INSTANCE, uid, null, null, 6)
        }
    }

    /**
     * Each emission is tagged with refresh, so observers can tell a reload from a next-page load.
     */
    fun doSearch(refresh: Boolean) {
        if (refresh) {
            // The reset happens before launch, so the request built below starts from the first
            // page.
            nextPageId = null
        }
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            searchResults.value = refresh to (Result.Loading.LOADING as Result<SearchMixResultBean?>)
            val param = MixSearchParam(nextPageId, null, currentHint)
            val resp = wrap { searchApi.search(param) }
            if (resp.status == LoadStatus.SUCCESS) {
                searchResults.value = refresh to Result.Success(resp.data as SearchMixResultBean?)
                nextPageId = (resp.data as SearchMixResultBean?)?.feedIndex
            } else {
                // A failure leaves nextPageId unchanged, so a retry asks for the same page again.
                searchResults.value = refresh to Result.Error(Exception(resp.toString()))
            }
        }
    }

    fun fetchSearchHint(newText: String?) {
        // Null or empty text sends no request.
        if (!newText.isNullOrEmpty()) {
            viewModelScope.launch {
                val req = SearchApi.SearchHintRequest(newText)
                val resp = wrap { searchApi.searchHint(req) }
                if (resp.status == LoadStatus.SUCCESS) {
                    (resp.data as MixSearchHintList?)?.list?.let {
                        // Hints are paired with the text that produced them; a failure or null
                        // list leaves searchHints unchanged.
                        searchHints.value = Pair(newText, it)
                    }
                }
            }
        }
    }
}
