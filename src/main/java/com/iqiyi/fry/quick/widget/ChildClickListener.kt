/*
 * Turns a click on a child of the scroller's item container into onItemInserted with that child's
 * index.
 */
package com.iqiyi.fry.quick.widget

import android.util.Log
import android.view.View

class ChildClickListener(private val scroller: JDOKFrameScroller) : View.OnClickListener {
    override fun onClick(v: View) {
        val container = scroller.itemContainer
        val insertPosition = container.indexOfChild(v)

        // indexOfChild gives -1 when the view is not a direct child; then only a warning is logged
        // and no callback fires.
        if (insertPosition == -1) {
            Log.w("FlatFrameScroller", "onInsertClipListener: insertPosition $insertPosition is invalid")
            return
        }
        scroller.callback?.onItemInserted(insertPosition)
    }
}
