package app.stats.pingback

import app.analytics.PingbackReporter

/** Click and page-show statistics of a screen, sent through [PingbackReporter]. */
object Pingback {

    /** A click on a seat (rseat) of a block on the page (t=20). */
    @JvmStatic
    fun click(rpage: String, block: String, position: String, rseat: String) {
        PingbackReporter.sendBlockShow(rpage, block, position, rseat)
    }

    /** The page was shown (t=22). */
    @JvmStatic
    fun show(rpage: String) {
        PingbackReporter.sendActionReport(rpage)
    }
}
