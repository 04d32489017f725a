package app.stars.pingback

import app.analytics.PingbackReporter

/**
 * Pingbacks of the stars (one-click) editor's report dialog. Every report goes out with category
 * in s2, as the editor's other pingbacks on the "starsedit" page do.
 */
object StarsPingback {
    @JvmField
    val category = "stars"

    private const val PAGE = "starsedit"
    private const val REPORT_BLOCK = "rpwin"

    /** The report dialog (a subtitle that could not be detected) is shown. */
    @JvmStatic
    fun reportEditShow() {
        PingbackReporter.sendActionReport(PAGE, "21", REPORT_BLOCK, s2 = category)
    }

    /** The report dialog is closed without a report; editId is the edit the dialog was about. */
    @JvmStatic
    fun reportEditOk(editId: Long) {
        PingbackReporter.sendBlockShow(PAGE, REPORT_BLOCK, "0", "ok", r = editId.toString(), s2 = category)
    }

    /** The user reported the edit from the dialog. */
    @JvmStatic
    fun reportEditReport(editId: Long) {
        PingbackReporter.sendBlockShow(PAGE, REPORT_BLOCK, "0", "report", r = editId.toString(), s2 = category)
    }
}
