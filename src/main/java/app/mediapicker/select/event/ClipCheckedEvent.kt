package app.mediapicker.select.event

/** Posted on the EventBus when a clip in the advanced search results is ticked or unticked. */
class ClipCheckedEvent
