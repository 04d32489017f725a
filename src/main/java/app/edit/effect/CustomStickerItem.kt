package app.edit.effect

/** A sticker made from the user's own image; it shows only while enabled. */
class CustomStickerItem(path: String, type: Int = 0) : StickerItem(path, type) {
    var enabled: Boolean = false
}
