/*
 * Sets the attached view's height on the first attach, then unregisters from anchor so it runs
 * once. The height is the value of isDialogShowing() on notched screens, or statusBarHeight
 * otherwise, plus 44 dp; e.g. a 72 px status bar with 44 dp at 132 px gives 204 px.
 */
package app.oneclick.edit

import android.view.View
import app.android.dipToPx

class ItemHeightOnAttachListener(private val anchor: View, private val fragment: SubstituteItemFragment) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        anchor.removeOnAttachStateChangeListener(this)
        var stateBarHeight = if (fragment.hasNotch()) {
            fragment.isDialogShowing();
        } else {
            fragment.statusBarHeight
        }

        val heightPx = stateBarHeight + 44.dipToPx()
        val params = view.getLayoutParams();
        params.height = heightPx;
        view.setLayoutParams(params);
    }

    override fun onViewDetachedFromWindow(view: View) {

    }

}
