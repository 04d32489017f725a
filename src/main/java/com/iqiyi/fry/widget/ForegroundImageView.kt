package com.iqiyi.fry.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * An image with a layer drawn over it: the view's foreground (android:foreground), which the
 * framework draws above the image content.
 */
open class ForegroundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Sets the layer drawn over the image from a drawable resource. */
    fun setForegroundResource(@DrawableRes resId: Int) {
        foreground = ContextCompat.getDrawable(context, resId)
    }
}
