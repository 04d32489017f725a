package app.search.material

/** Where a template's download stands, as its list row shows it (in this order). */
enum class DownloadState {
    /** Not downloaded yet: the row shows the download mark. */
    NONE,
    DOWNLOADING,
    /** The last download failed: the row offers to download again. */
    FAILED,
    COMPLETED,
}
