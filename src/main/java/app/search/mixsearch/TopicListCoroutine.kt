/*
 * Loads one page of topic results for state's selected hint into hashTagResult, advancing the
 * lastSearchId cursor shared with getUserList.
 */
package app.search.mixsearch

import app.chat.net.PageResult
import app.chat.net.wrap
import app.settings.Result
import com.iqiyi.fry.main.search.MixSearchParam

suspend fun getTopicList(state: MixSearchViewModel2, forceRefresh: Boolean) {
    // Without a selected hint, it returns with nothing posted; forceRefresh never resets the
    // cursor.
    val param = MixSearchParam(state.lastSearchId, null, state.selectedHint ?: return)
    val resp = wrap { state.searchApi.searchLabel(param) }
    if (resp.isSuccess()) {
        state.hashTagResult.value = forceRefresh to Result.Success(resp.data)
        state.lastSearchId = (resp.data as PageResult<*>?)?.index
    } else {
        state.hashTagResult.value = forceRefresh to Result.Error(resp.exception ?: Exception("unknown exception"))
    }
}
