/*
 * Creates a new right handle image for a RelativeLayout, handleWidth wide and sliderInset tall
 * like the left handle, with the right time-adjust drawable stretched to fill the view by FIT_XY.
 */
package com.iqiyi.fry.quick.widget

import android.widget.ImageView
import android.widget.RelativeLayout
import app.android.loadImage
import com.iqiyi.jiandan.R

class RightArrowFactory(private val scroller: JDOKFrameScroller) : () -> ImageView {
    override fun invoke(): ImageView {
        return ImageView(scroller.context).apply {
            layoutParams = RelativeLayout.LayoutParams(JDOKFrameScroller.handleWidth, JDOKFrameScroller.sliderInset)
            scaleType = ImageView.ScaleType.FIT_XY
            loadImage(R.drawable.edit_fragment_timeadjust_right)
        }
    }
}
