package app.search.material

import com.google.gson.annotations.SerializedName

/** Request body that adds a cloud material to, or removes it from, the user's favourites. */
data class MediaLibParam(
    @SerializedName("netlib_id")
    val netlibId: Long,
)
