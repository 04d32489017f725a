package app.message.model

import app.message.api.MessageOfflineData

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
    /** The counts of the server's entries, one a kind: 0 private chat, 1 comments, 2 new fans, 3 likes, 4 system notices, any other kind other. */
    constructor(entries: List<MessageOfflineData>) : this() {
        for (entry in entries) {
            when (entry.type) {
                0 -> chatMsg += entry.count
                1 -> comment += entry.count
                2 -> follow += entry.count
                3 -> like += entry.count
                4 -> system += entry.count
                else -> other += entry.count
            }
        }
    }

    fun total() = comment + follow + like + system + other + chatMsg
}
