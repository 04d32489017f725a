/*
 * Sizes statusBarSpace the first time the anchor attaches to a window. On attach it unregisters
 * itself, so later attaches do nothing, then sets the height to the value returned by
 * isDialogShowing() when hasNotch() is true and to 0 otherwise.
 */
package app.oneclick.edit

import android.view.View

class HeightOnAttachListener(private val anchor: View, private val fragment: SubstituteItemFragment) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        anchor.removeOnAttachStateChangeListener(this)
        val heightPx = if (fragment.hasNotch()) {
            fragment.isDialogShowing()
        } else 0
        val params = fragment.binding.statusBarSpace.getLayoutParams();
        params.height = heightPx;

        fragment.binding.statusBarSpace.setLayoutParams(params);
    }

    override fun onViewDetachedFromWindow(view: View) {

    }

}
