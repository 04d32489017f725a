package app.draft.db

/**
 * One row of the clip search history (table mix_clip_search_history): the searched word and, when
 * the search was for a picked result, that result's id. An id of 0 lets the database assign one.
 */
data class SearchHistoryDbItem(
    @JvmField val id: Int = 0,
    @JvmField var entityId: Long? = null,
    @JvmField var keyWord: String? = null,
)
