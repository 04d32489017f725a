package app.message.model

import com.google.gson.annotations.SerializedName

/**
 * What a notification leads to: a feed (value is its id, cover its picture, displayStatus 0 while
 * it can still be shown) or, for a system message, a page link in content with value as the text
 * of its action button.
 */
data class Link(
    @JvmField
    @SerializedName("value")
    var value: String? = null,
    @JvmField
    @SerializedName("content")
    var content: String? = null,
    @JvmField
    @SerializedName("cover")
    var cover: String? = null,
    @JvmField
    @SerializedName("display_status")
    var displayStatus: Int = 0,
)
