package app.search.material

import com.google.gson.annotations.SerializedName

/**
 * A clip of the user's material history, grouped by collection. A group's title row is an entry
 * with only the collection and its name, and no clip ([isInvalid]).
 */
data class SearchItemInfo2(
    @SerializedName("clip_id")
    var clipId: Long = 0L,
    @SerializedName("clip_name")
    var clipName: String? = null,
    @SerializedName("clip_url")
    var clipUrl: String? = null,
    @SerializedName("static_cover_url")
    var staticCoverUrl: String? = null,
    @SerializedName("file_size")
    var fileSize: Long = 0L,
    @SerializedName("total_duration")
    var totalDuration: Long = 0L,
    @SerializedName("origin_qipu_id")
    var originQipuId: Long = 0L,
    @SerializedName("collection_id")
    var collectionId: Long = 0L,
    var groupName: String? = null,
) {
    /** A group's title row rather than a clip. */
    val isInvalid: Boolean
        get() = clipId == 0L
}
