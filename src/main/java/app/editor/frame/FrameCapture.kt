package app.editor.frame

import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.core.callback.IMuseCaptureCallback
import com.iqiyi.muses.model.MusesEnum
import com.iqiyi.muses.model.VideoFrameCapture
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Captures one frame of the editor's timeline at [time] (track [order], -1 for the whole
 * composition) at the given size, as RGB32, and suspends until the engine hands it back.
 */
suspend fun extractFrame(
    editor: IMuseEditor, time: Int, order: Int, width: Int, height: Int,
    original: Boolean, rawOnly: Boolean
): VideoFrameCapture = suspendCancellableCoroutine { cont ->
    editor.getCaptureImageAt(time, order, width, height, original, rawOnly, MusesEnum.CaptureImageType.RGB32,
        IMuseCaptureCallback { capture -> if (cont.isActive) cont.resume(capture) })
}
