package app.message.model

import com.google.gson.annotations.SerializedName

/**
 * The text part of a notification: its time, the comment or message text (content, subContent),
 * the quoted text (value), the comment id, status 1 once the comment has been deleted, and for a
 * notice its sender's name and title.
 */
data class Extra(
    @JvmField
    @SerializedName("id")
    var id: String? = null,
    @JvmField
    @SerializedName("time")
    var time: Long = 0L,
    @JvmField
    @SerializedName("content")
    var content: String? = null,
    @JvmField
    @SerializedName("sub_content")
    var subContent: String? = null,
    @JvmField
    @SerializedName("value")
    var value: String? = null,
    @JvmField
    @SerializedName("status")
    var status: Int = 0,
    @JvmField
    @SerializedName("name")
    var name: String? = null,
    @JvmField
    @SerializedName("title")
    var title: String? = null,
)
