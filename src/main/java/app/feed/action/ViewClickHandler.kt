/*
 * Reads the DraftItem tagged on the clicked view's parent and passes it to the adapter's
 * onItemClick, if one is set.
 */
package app.feed.action

import android.view.View
import app.home.tabs.DraftItem
import com.iqiyi.jiandan.R

class ViewClickHandler(val host: DraftListAdapter) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val titleView = v.parent as View
        val item = titleView.getTag(R.id.bind_item) as DraftItem
        host.onItemClick?.invoke(item)
    }
}
