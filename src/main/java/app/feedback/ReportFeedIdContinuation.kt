/*
 * Builds a report map with feed_id, reason and uid, adds desc only when it is non-empty, and sends
 * it through reportService.reportIllegal.
 */
package app.feedback

import android.text.TextUtils

suspend fun ReportServiceHolder.reportFeedIdContinuation(
    feedId: String,
    uid: String,
    type: Int,
    desc: String?
) =
    with(mutableMapOf<String, Any>("feed_id" to feedId, "reason" to type, "uid" to uid)) {
        if (!TextUtils.isEmpty(desc))
            put("desc", desc!!)
        reportService.reportIllegal(this)
    }
