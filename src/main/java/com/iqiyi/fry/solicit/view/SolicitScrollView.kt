package com.iqiyi.fry.solicit.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The scrolling body of the solicitation detail page, which reports each scroll to its listener. */
class SolicitScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /** Told the new scroll position. */
    fun interface OnScrollChanged {
        fun onScrollChanged(x: Int, y: Int)
    }

    /** Told the new and the previous scroll position. */
    fun interface OnScrollListener {
        fun onScrolled(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    private var scrollChanged: OnScrollChanged? = null

    fun setOnScrollChanged(listener: OnScrollChanged?) {
        scrollChanged = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChanged?.onScrollChanged(l, t)
    }
}
