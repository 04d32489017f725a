package app.oneclick.edit

import android.app.Dialog
import app.stars.pingback.StarsPingback

/**
 * The report button of the subtitle-detect-failed dialog (ClipEditorFragment.showSubtitleDetectFailed):
 * the dialog closes and the edit is reported under its id, as ReportCancelAction reports the plain close.
 */
class FeedbackDialogAction(
    private val type: Int,
    private val reportId: Long,
    private val fragment: ClipEditorFragment
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        StarsPingback.reportEditReport(reportId)
    }
}
