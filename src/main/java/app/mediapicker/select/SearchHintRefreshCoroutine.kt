/*
 * Fetches hint words for the activity's search keyword through wrap. On a successful result with
 * data, it opens the panel and reloads the hint adapter with the returned list and keyword.
 */
package app.mediapicker.select

import app.chat.net.wrap
import app.material.search.HintWordsLambda
import app.material.search.MaterialSearchParam
import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity

internal class SearchHintRefreshCoroutine(private val activity: MaterialSearchActivity) {

    suspend fun refreshSearchHintList() {
        val result = wrap(block = HintWordsLambda(activity.mMaterialRepo, MaterialSearchParam(activity.searchKeyword)))
        // On failure or null data nothing changes, so the previously shown hints stay.
        if (result.isSuccess() && result.data != null) {
            activity.applyPanelState(true)
            // This reads the keyword again after the suspending call, so the adapter gets the
            // value current at display time.
            val searchKeyword = activity.searchKeyword
            val data = result.data!!.list
            with(activity.mSearchHintListAdapter) {
                this.searchKeyword = searchKeyword
                list = data
                notifyDataSetChanged()
            }
        }
    }
}
