package app.search.material

import com.google.gson.annotations.SerializedName

/**
 * The server's switches for the current user: whether the publish input box (editing a feed's
 * text) is enabled.
 */
data class JDAppControl(
    @JvmField
    @SerializedName("input_box_enable")
    var inputBoxEnable: Boolean = false,
)
