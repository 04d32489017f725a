/*
 * Returns the text of a view that must be a ViewTagLayout; any other view makes the cast throw.
 */
package app.publish

import android.view.View

object TextOfViewFunction : (View) -> String {

    override fun invoke(view: View): String {
        view as ViewTagLayout
        return view.text.toString()
    }
}
