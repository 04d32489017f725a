/*
 * Fetches the report reasons by delegating directly to reportService.getReportReasons.
 */
package app.feedback

suspend fun ReportServiceHolder.reportListContinuation() =
    reportService.getReportReasons()
