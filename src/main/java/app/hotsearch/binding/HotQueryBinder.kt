/*
 * Passes the hot-query data tagged on a clicked view to the adapter's word-click handler.
 */
package app.hotsearch.binding

import android.view.View
import app.hotsearch.model.HotQueryInfoData
import com.iqiyi.jiandan.R

class HotQueryBinder(private val handler: HotSearchWordAdapter) : (View) -> Unit {

    override fun invoke(view: View) {
        // A missing or non-matching tag throws here.
        val data = view.getTag(R.id.bind_item) as HotQueryInfoData
        handler.onWordClick(data)
    }
}
