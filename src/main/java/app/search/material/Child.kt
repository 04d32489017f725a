package app.search.material

import com.google.gson.annotations.SerializedName

/** A label one can pick under a first-level [LabelItem]. */
data class Child(
    @JvmField
    @SerializedName("id")
    var id: String? = null,
    @JvmField
    @SerializedName("name")
    var name: String? = null,
)
