package com.iqiyi.fry.editor.pingback

import app.analytics.PingbackReporter

/**
 * Page pingbacks of the creation screens that go out by HTTP with the common parameters: the
 * landing page id, the sub source it was opened from and the page source.
 */
object HttpPingback {

    /** A null page source is sent as an empty value. */
    @JvmStatic
    fun sendPingback(lpid: String, subSourceId: String, pageSource: String?) {
        PingbackReporter.sendPingback(
            mapOf("lpid" to lpid, "sub_source_id" to subSourceId, "page_source" to (pageSource ?: "")),
            ""
        )
    }
}
