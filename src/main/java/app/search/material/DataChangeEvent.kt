package app.search.material

/**
 * Posted on the EventBus when the media picker's selection changes, so that every picker tab
 * (local, history, cloud, AI library) redraws its selection marks. The senders post (0, 1).
 */
data class DataChangeEvent(
    @JvmField val from: Int,
    @JvmField val type: Int,
)
