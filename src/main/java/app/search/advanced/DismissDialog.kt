/*
 * A function object that dismisses whatever dialog it is given.
 */
package app.search.advanced

import android.app.Dialog

internal object DismissDialog : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
