/*
 * Builds a new 50×50 dp plus-marker view for a RelativeLayout; a click sends onStretchEnd to the
 * scroller's callback when one is set.
 */
package com.iqiyi.fry.quick.widget

import android.view.View
import android.widget.RelativeLayout
import app.clip.widget.PlusMarkerView
import app.android.dipToPx

class NextButtonFactory(private val scroller: JDOKFrameScroller) : () -> View {
    override fun invoke(): View = PlusMarkerView(scroller.context).apply {
        layoutParams = RelativeLayout.LayoutParams(50.dipToPx(), 50.dipToPx())
        setOnClickListener {
            scroller.callback?.onStretchEnd()
        }
    }
}
