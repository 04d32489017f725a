package app.search.material

import com.google.gson.annotations.SerializedName
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody

/** A fuzzy-match suggestion under the material search box, with the search it starts. */
data class HintData(
    @JvmField
    @SerializedName("id")
    var id: Long = 0L,
    @JvmField
    @SerializedName("type")
    var type: Int = 0,
    @JvmField
    @SerializedName("word")
    var word: String = "",
    @JvmField
    @SerializedName("search_body")
    var searchBody: SearchBody,
)
