package app.main.chat.view

/**
 * The emoji table of the chat input: the Unicode code points that the emoji pages show, 21 a page
 * (JDChatInputView counts the pages and dots, EmojiPagerAdapter fills them).
 */
object MonitorListener {
    // The emoticons block, U+1F600 to U+1F64F.
    @JvmField
    val emojiCodes: IntArray = (0x1F600..0x1F64F).toList().toIntArray()
}
