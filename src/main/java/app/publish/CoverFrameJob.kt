/*
 * Grabs a frame at position 0 from the editor, sized to the video. If no bitmap comes back, it
 * tries again, up to two more times. A usable bitmap goes to the publish view model, which saves
 * it as the cover and posts it to bitmapSource. A null or recycled result is only logged.
 */
package app.publish

import android.util.Log
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.model.MuseMediaInfo
import app.editor.frame.extractFrame

class CoverFrameJob(
    private val editor: IMuseEditor,
    private val videoSize: MuseMediaInfo.VideoSize,
    private val viewModel: VideoPublishViewModel
) {

    // Tries to capture the cover frame up to three times.
    suspend fun run() {
        Log.d("VideoPublishViewModel", "getCoverFrame: ${editor.javaClass}")
        val width = videoSize.width
        val height = videoSize.height
        var captureFrameResult = extractFrame(editor, 0, -1,
            width, height,false, false)

        if (captureFrameResult.frameBitmap == null) {
            Log.i("VideoPublishViewModel", "getCoverFrame: failed first")
            captureFrameResult = extractFrame(editor, 0, -1,
                width, height,false, false)
        }

        if (captureFrameResult.frameBitmap == null) {
            Log.i("VideoPublishViewModel", "getCoverFrame: failed second")
            captureFrameResult = extractFrame(editor, 0, -1,
                width, height,false, false)
        }

        val frameBitmap = captureFrameResult.frameBitmap
        // The retries above check for null only. A recycled bitmap is caught only here, after the
        // last attempt, and does not cause another try.
        if (frameBitmap == null || frameBitmap.isRecycled) {
            Log.e("VideoPublishViewModel", "getCoverFrame: failed ${captureFrameResult.frameBitmap}")
        } else {
            Log.d("VideoPublishViewModel", "getCoverFrame success")
            viewModel.saveCover(captureFrameResult.frameBitmap)
            viewModel.bitmapSource.postValue(captureFrameResult.frameBitmap)
        }
    }
}
