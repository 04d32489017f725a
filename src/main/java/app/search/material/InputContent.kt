package app.search.material

/**
 * Posted on the EventBus when the user confirms a typed label in the label chooser: the text, and
 * the label category it was typed under (null when none was chosen).
 */
data class InputContent(
    @JvmField val content: String,
    @JvmField val label: LabelItem?,
)
