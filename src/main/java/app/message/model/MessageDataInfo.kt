package app.message.model

import com.google.gson.annotations.SerializedName

/**
 * One notification in the message centre (likes, comments, new fans, system messages): who
 * triggered it ([users], the first is shown), the feed or page it links to, the extra text and
 * time, the messages a notice holds, and whether the user has read it.
 *
 * type is the message kind that picks the list block; triggerType 4 means the like was on a
 * comment rather than on a work.
 */
data class MessageDataInfo(
    @JvmField
    @SerializedName("message_id")
    var messageId: String? = null,
    @JvmField
    @SerializedName("users")
    var users: List<User> = emptyList(),
    @JvmField
    @SerializedName("link")
    var link: Link? = null,
    @JvmField
    @SerializedName("extra")
    var extra: Extra? = null,
    @JvmField
    @SerializedName("type")
    var type: Int = 0,
    @JvmField
    @SerializedName("trigger_type")
    var triggerType: Int = 0,
    @JvmField
    @SerializedName("read")
    var read: Boolean = false,
    @JvmField
    @SerializedName("messages")
    var messages: List<Extra>? = null,
)
