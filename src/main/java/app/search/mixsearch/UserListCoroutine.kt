/*
 * Loads one page of user results for state's selected hint into suggestResult, advancing the
 * lastSearchId cursor shared with getTopicList.
 */
package app.search.mixsearch

import app.chat.net.PageResult
import app.chat.net.wrap
import app.settings.Result
import com.iqiyi.fry.main.search.MixSearchParam

suspend fun getUserList(state: MixSearchViewModel2, forceRefresh: Boolean) {
    val param = MixSearchParam(state.lastSearchId, null, state.selectedHint ?: return)
    val resp = wrap { state.searchApi.searchUser(param) }
    if (resp.isSuccess()) {
        state.suggestResult.value = forceRefresh to Result.Success(resp.data)
        state.lastSearchId = (resp.data as PageResult<*>?)?.index
    } else {
        // A failure posts its exception or a fallback and keeps the cursor unchanged.
        state.suggestResult.value = forceRefresh to Result.Error(resp.exception ?: Exception("unknown exception"))
    }
}
