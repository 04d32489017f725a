/*
 * Invoking this function object dismisses the dialog passed to it.
 */
package app.search.advanced

import android.app.Dialog

internal object DismissDialogCallback : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
