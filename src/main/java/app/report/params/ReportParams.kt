package app.report.params

/** Values the one-click editor sets once for the reports that follow it. */
object ReportParams {
    /** The one-click mode as the reports name it: "comic", "stars", "drama", or "" for another. */
    @JvmField
    var obraVexType: String = ""
}
