package app.search.material

import com.google.gson.annotations.SerializedName

/**
 * One row of recommended search tags on the cloud material page: its name, the search parameter
 * its selected tag is sent under, and its tags (an "all" entry is put in front when loaded).
 */
data class MaterialSearchLabelList(
    @SerializedName("tag_name")
    val tagName: String = "",
    @SerializedName("tag_param")
    val tagParam: String = "",
    @SerializedName("tag_list")
    val tagList: MutableList<String> = mutableListOf(),
)
