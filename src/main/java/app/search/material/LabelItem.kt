package app.search.material

import com.google.gson.annotations.SerializedName

/** A first-level label of the clip label picker, with the labels one can pick under it. */
data class LabelItem(
    @JvmField
    @SerializedName("id")
    var id: String? = null,
    @JvmField
    @SerializedName("name")
    var name: String? = null,
    @JvmField
    @SerializedName("children")
    var children: ArrayList<Child> = ArrayList(),
)
