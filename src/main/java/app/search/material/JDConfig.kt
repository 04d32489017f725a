package app.search.material

import com.google.gson.annotations.SerializedName

/**
 * The app configuration the server hands out: its type (0 is the default configuration) and
 * whether 4K encoding is bypassed (1: the editor runs in its simple mode).
 */
data class JDConfig(
    @JvmField
    @SerializedName("type")
    var type: Int = 0,
    @JvmField
    @SerializedName("bypass_4k_encoding")
    var bypass4KEncoding: Int = 0,
    // The material library switch: "SimianArmy" offers the cloud material tab in the picker.
    @JvmField
    @SerializedName("material_switch")
    var materialSwitch: String? = null,
)
