/*
 * Handles a click on an item view: it reads the Item tagged on the view given at construction and
 * ignores the clicked view t. It passes that Item to the adapter's listener with the old highlight
 * and this position, then stores this position as the new highlight.
 */
package app.mediapicker.select

import android.view.View
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.jiandan.R

internal class LabelItemClickListener(
    private val view: View,
    private val adapter: ExpandableHistoryAdapter,
    private val position: Int,
    private val activity: MediaPickerSelectActivity
) : (View) -> Unit {
    override fun invoke(t: View) {
        val item = view.getTag(R.id.clound_position) as Item
        adapter.itemClickListener?.onItemSelected(
            item,
            adapter.highlightPosition,
            position,
            (adapter.maxSelectCount == 65537) && activity.isItemSelected2(item)
        )

        adapter.highlightPosition = position
    }

}
