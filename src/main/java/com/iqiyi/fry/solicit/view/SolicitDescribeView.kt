package com.iqiyi.fry.solicit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The description block of a solicitation; its content comes from its layout. */
open class SolicitDescribeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
