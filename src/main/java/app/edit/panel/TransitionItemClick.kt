/*
 * Handles a click on a BackBlurAdapter row: it reads the row position from the view's
 * R.id.bind_item tag, and on a new position updates selectedPosition, notifies selectionListener
 * and refreshes the affected rows.
 */
package app.edit.panel

import android.view.View
import com.iqiyi.jiandan.R

class TransitionItemClick(private val owner: BackBlurAdapter): Function1<View, Unit> {
    override fun invoke(view: View) {
        val lastIndex = owner.selectedPosition
        val pos = view.getTag(R.id.bind_item) as Int
        if (pos != lastIndex) {
            owner.selectedPosition = pos
            if(lastIndex != 0) {
                owner.notifyItemChanged(lastIndex)
            }
            owner.selectionListener?.onBackBlurSelected(pos)
            owner.notifyItemChanged(owner.selectedPosition)
        }
    }
}
