package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** The capsule-toy (twisting eggs) area of its dialog; its content comes from its layout. */
open class TwistingEggsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
