/*
 * Sends a user report to reportService.reportUser as a map holding the reason, reported_uid and
 * uid.
 */
package app.feedback

suspend fun ReportServiceHolder.reportUserContinuation(
    uid: String,
    reportType: Int,
    reportedUid: String
) = mapOf(
    "reason" to reportType,
    "reported_uid" to reportedUid,
    "uid" to uid
).let {
    reportService.reportUser(it)
}
