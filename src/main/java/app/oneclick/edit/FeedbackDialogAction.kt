package app.oneclick.edit

import android.app.Dialog
import common.view.ViewUtils
import app.helper.isNetworkConnected
import app.stars.pingback.StarsPingback
import com.iqiyi.jiandan.R

class FeedbackDialogAction(
    private val flags: Int,
    private val reportId: Long,
    private val fragment: ClipEditorFragment,
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // When bit 2 is set, a report needs a network connection. Offline, the dialog stays open
        // so the user can try again.
        if ((flags and 2) == 2) {
            if (isNetworkConnected()) {
                dialog.dismiss()
                StarsPingback.reportEditReport(reportId)
                ViewUtils.showToast(fragment, "谢谢,小创已收到你的反馈啦", 0)
            } else {
                ViewUtils.showToast(fragment, R.string.network_error, 0)
            }
        } else {
            // Without bit 2, the dialog only closes and no report is sent.
            dialog.dismiss()
        }
    }
}
