package app.publish

/**
 * The pingback values of the publish page. VideoPublishFragment sets them from the draft it
 * publishes, and every pingback the page sends afterwards reads them.
 */
object PublishConstants {
    /** The page name: createpublish, shootpublish, starspublish, smartpublish or cutsamepublish. */
    var rpage: String = ""

    /** The template id of a template draft, empty otherwise. */
    var pType: String = ""

    var feedsSrc: String = ""

    var feedSource: String = ""
}
