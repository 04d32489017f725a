/*
 * Closes the dialog, then reports the edit id through reportEditOk.
 */
package app.oneclick.edit

import android.app.Dialog
import app.stars.pingback.StarsPingback

class ReportCancelAction(private val reportId: Long) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        StarsPingback.reportEditOk(reportId)
    }
}
