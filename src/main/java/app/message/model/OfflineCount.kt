package app.message.model

/**
 * Unread counts per message kind, shown as badges on the message tab and its menu.
 */
data class OfflineCount(
    @JvmField var comment: Int = 0,
    @JvmField var follow: Int = 0,
    @JvmField var like: Int = 0,
    @JvmField var system: Int = 0,
    @JvmField var other: Int = 0,
    @JvmField var chatMsg: Int = 0,
) {
    fun total() = comment + follow + like + system + other + chatMsg
}
