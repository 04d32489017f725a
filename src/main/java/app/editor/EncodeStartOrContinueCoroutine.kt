package app.editor

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaEncoder.encodeStartOrContinue() {
    // Takes the next queued item; a closed channel means every item has been handled
    val iterator = itemChannel.iterator()
    // hasNext suspends until an item arrives or the channel closes; one call handles at most one
    // item.
    if (iterator.hasNext()) {
        val item = iterator.next()
        if (item.isImage()) {
            encodeImageItem(item)
        } else {
            Log.d("JDVideoEncoder", "encodeVideoItem $item")
            encodeVideoItem(item)
        }
    } else {
        Log.d("JDVideoEncoder", "channel closed for receiver = ${itemChannel.isClosedForReceive}")
        // The callers finish their screens and open the next one: on the main thread.
        withContext(Dispatchers.Main) {
            callback?.onEncodeComplete(selectedItems ?: arrayListOf())
        }
    }
}
