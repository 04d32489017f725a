package app.search.material

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's clip library: clips grouped by collection, with the cursor of the next
 * page and whether there is one.
 */
data class HistoryMaterialData(
    @SerializedName("index")
    val index: Long? = null,
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    @SerializedName("list")
    val list: List<Group> = emptyList(),
) {
    /** One collection of clips and its title. */
    data class Group(
        @SerializedName("collection_id")
        val collectionId: Long = 0L,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("clip_list")
        val clipList: List<SearchItemInfo2>? = null,
    )
}
