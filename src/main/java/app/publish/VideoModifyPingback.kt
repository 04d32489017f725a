package app.publish

/**
 * Pingback names of the page that edits an already published video (VideoModifyPublishFragment):
 * the page name, in the form of the publish pages' names, and the source fields s2-s4, which this
 * page, reached only from the user's own works, leaves empty.
 */
object VideoModifyPingback {
    const val RPAGE = "modifypublish"
    const val S2 = ""
    const val S3 = ""
    const val S4 = ""
}
