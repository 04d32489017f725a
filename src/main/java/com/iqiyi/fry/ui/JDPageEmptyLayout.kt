package com.iqiyi.fry.ui

import android.content.Context
import android.util.AttributeSet
import com.iqiyi.jiandan.R

/**
 * The empty state of a page: the "nothing here" picture and text in the error page's frame,
 * without its retry button. Screens change the picture and text to fit what is missing.
 */
open class JDPageEmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : JDPageErrorLayout(context, attrs, defStyleAttr) {

    init {
        setImageSource(R.drawable.emptystate_nothing)
        setText(R.string.no_more_data)
        setRetryButtonVisible(false)
    }
}
