package com.iqiyi.fry.mediapicker.internal.ui.select.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The header row of the clip label picker; its content comes from its layout. */
open class LabelHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
