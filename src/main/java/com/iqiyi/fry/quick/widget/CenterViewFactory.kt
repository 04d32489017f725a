/*
 * Creates a new selection-border view for a RelativeLayout, wrap-content wide and as tall as the
 * scroller's shared sliderInset.
 */
package com.iqiyi.fry.quick.widget

import android.view.View
import android.widget.RelativeLayout
import app.clip.widget.SelectionBorderView

class CenterViewFactory(private val scroller: JDOKFrameScroller) : () -> View {
    override fun invoke(): View {
        return SelectionBorderView(scroller.context).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, JDOKFrameScroller.sliderInset)
        }
    }
}
