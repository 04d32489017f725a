/*
 * A dialog callback that sends a block-show pingback for the notrp choice in rpwin. It does not
 * close the dialog.
 */
package app.oneclick.edit

import android.app.Dialog
import app.analytics.PingbackReporter
import app.stars.pingback.StarsPingback

object NoRpTrackAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        try {
            PingbackReporter.sendBlockShow(
                "starsedit",
                "rpwin",
                "0",
                "notrp",
                extra2 = StarsPingback.category
            )
        } catch (t: Throwable) {
            // Any Throwable from reporting is caught and not rethrown.
            Result.failure<Unit>(t)
        }
    }
}
