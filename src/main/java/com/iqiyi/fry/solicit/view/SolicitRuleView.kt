package com.iqiyi.fry.solicit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The rules block of a solicitation; its content comes from its layout. */
open class SolicitRuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
