package app.view

import android.view.View

/**
 * Measures this view at the fixed width and height of its layout params, for custom ViewGroups
 * that size their children themselves.
 */
fun View.ensureMeasured() {
    val params = layoutParams ?: return
    measure(
        View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
    )
}
