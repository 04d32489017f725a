package app.search.material

/** Posted on the EventBus when the user drags a picked item from one place in the pick to another. */
data class IntPair(
    @JvmField val fromIndex: Int,
    @JvmField val toIndex: Int,
)
