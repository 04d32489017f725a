/*
 * Fetches hot search words through the activity's material repository. Only a successful call with
 * a non-empty list fills the hot search adapter and shows the search layout. Any other result
 * leaves the screen as it was.
 */
package app.mediapicker.select

import android.view.View
import app.chat.net.wrap
import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity

class HotSearchFetchCoroutine(private val activity: MaterialSearchActivity) {

    suspend fun run() {
        val mMaterialRepo = activity.mMaterialRepo
        val result = wrap {
            mMaterialRepo.materialService.getHotWords()
        }
        if (result.isSuccess() && result.data?.isNotEmpty() == true) {
            if (activity.binding.searchLayout != null) {
                activity.mHotSearchListAdapter.apply {
                    items = result.data as List<HotSearchItem>
                    notifyDataSetChanged()
                }
                activity.binding.searchLayout.visibility = View.VISIBLE
            }
        }
    }
}
