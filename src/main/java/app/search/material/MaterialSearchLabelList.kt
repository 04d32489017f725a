package app.search.material

import com.google.gson.annotations.SerializedName

/** One row of recommended search tags on the cloud material page; its first tag names the row. */
data class MaterialSearchLabelList(
    @SerializedName("tag_list")
    val tagList: List<String> = emptyList(),
)
