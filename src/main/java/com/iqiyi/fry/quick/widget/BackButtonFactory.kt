/*
 * Builds a new 50×50 dp plus-marker view for a RelativeLayout; a click calls onStretchStart on the
 * scroller's callback, and does nothing if no callback is set.
 */
package com.iqiyi.fry.quick.widget

import android.view.View
import android.widget.RelativeLayout
import app.clip.widget.PlusMarkerView
import app.android.dipToPx

class BackButtonFactory(private val scroller: JDOKFrameScroller) : () -> View {
    override fun invoke(): View {
        val view: View = PlusMarkerView(scroller.context)
        view.layoutParams = RelativeLayout.LayoutParams(50.dipToPx(), 50.dipToPx())
        view.setOnClickListener {
            scroller.callback?.onStretchStart()
        }
        return view
    }
}
