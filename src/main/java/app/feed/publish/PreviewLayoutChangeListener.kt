package app.feed.publish

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.share.BaseActivity

/**
 * Moves a view placed under the status bar down by the notch inset (or the status bar height) once
 * it is first laid out, then stops listening.
 */
class PreviewLayoutChangeListener(private val activity: BaseActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        val statusTop = if (activity.hasNotch()) activity.getSafeInsetTop() else activity.getStatusBarHeight()
        (view.layoutParams as ConstraintLayout.LayoutParams).let {
            it.topMargin += statusTop
            view.layoutParams = it
        }
    }
}
