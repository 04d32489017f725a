/*
 * Turns a click on a media cell into one selectListener.onItemSelected call for the captured item
 * and position. The selected flag depends on the select mode and on whether the picker currently
 * holds the item tagged on the cell's view.
 */
package app.mediapicker.select

import android.view.View
import app.editor.menu.BindingViewHolder
import app.ui.binding.SelectMediaItemBinding
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.jiandan.R

internal class HintItemClickListener(
    private val assetRef: BindingViewHolder<SelectMediaItemBinding>,
    private val selectionManager: MediaSelectCursorAdapter,
    private val item: Item,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The view's tag must hold an Item. Only the else branch uses it, so the selection check
        // looks at the view's current tag rather than the captured item.
        val checked = assetRef.itemView.getTag(R.id.clound_view) as Item
        // In mode 65538 the listener always gets false, whatever the picker holds.
        if (selectionManager.selectMode == 65538) {
            selectionManager.selectListener?.onItemSelected(item, position, false)
        } else {
            if (selectionManager.mediaPicker.isSelected(checked)) {
                selectionManager.selectListener?.onItemSelected(item, position, true)
            } else {
                selectionManager.selectListener?.onItemSelected(item, position, false)
            }
        }
    }
}
