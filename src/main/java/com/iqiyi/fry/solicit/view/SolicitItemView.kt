package com.iqiyi.fry.solicit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** One solicitation entry card of the solicitation page; its content comes from its layout. */
open class SolicitItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
