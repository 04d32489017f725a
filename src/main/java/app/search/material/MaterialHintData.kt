package app.search.material

import com.google.gson.annotations.SerializedName

/** The suggestions that the material search box shows for a typed keyword. */
data class MaterialHintData(
    @JvmField
    @SerializedName("list")
    var list: List<HintData>? = null,
)
