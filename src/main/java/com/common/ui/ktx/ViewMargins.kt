package com.common.ui.ktx

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins as updateParamsMargins

/**
 * Sets the given margins of a view whose layout params have margins; the margins not given keep
 * their values.
 */
fun View.updateMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        updateParamsMargins(
            left = left ?: leftMargin,
            top = top ?: topMargin,
            right = right ?: rightMargin,
            bottom = bottom ?: bottomMargin
        )
    }
}
