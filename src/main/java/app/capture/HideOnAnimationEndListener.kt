/*
 * Animation listener that makes the given RelativeLayout invisible when its animation ends and
 * ignores start and repeat events; INVISIBLE keeps the layout's space.
 */
package app.capture

import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout

class HideOnAnimationEndListener(
    private val layout: RelativeLayout
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        layout.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) { }

    override fun onAnimationStart(animation: Animation) { }
}
