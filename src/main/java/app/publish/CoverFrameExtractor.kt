/*
 * Extracts a frame from the editor at the given video size and saves it as a JPEG cover. If no
 * bitmap comes back, the identical extraction is called up to three times in total. The save runs
 * in a coroutine on the view model's scope. That coroutine writes the file on the IO dispatcher,
 * then sets the same output path on both the draft and the publish entity.
 */
package app.publish

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.clip.config.MediaFileHelper
import app.editor.frame.extractFrame
import app.helper.saveBitmap
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.VideoFrameCapture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoverFrameExtractor(
    private val editor: IMuseEditor,
    private val size: MuseMediaInfo.VideoSize,
    private val viewModel: IntellectVideoCombineViewModel
) {
    suspend fun getCoverFrame() {
        Log.d(TAG, "getCoverFrame: ${editor.javaClass}")
        var m = extractFrame(editor, 0, -1, size.width, size.height, false, false)
        if (m.frameBitmap == null) {
            Log.i(TAG, "getCoverFrame: failed first")
            m = extractFrame(editor, 0, -1, size.width, size.height, false, false)
        }
        if (m.frameBitmap == null) {
            Log.i(TAG, "getCoverFrame: failed second")
            m = extractFrame(editor, 0, -1, size.width, size.height, false, false)
        }
        // A null or recycled bitmap ends the method with nothing saved, and the live data is not
        // posted.
        val bitmap = if (m.frameBitmap?.isRecycled == false) {
            Log.d(TAG, "getCoverFrame success")
            m.frameBitmap
        } else {
            Log.e(TAG, "getCoverFrame: failed ${m.frameBitmap}")
            return
        }

        viewModel.viewModelScope.launch {
            val outputPath = viewModel.storageManager.getMediaPathFor(
                viewModel.storageManager.getFileById(0), PREFIX, MediaFileHelper.MediaType.JPG
            )

            withContext(Dispatchers.IO) {
                Log.d(TAG, "saveCover: ${Thread.currentThread()}")
                bitmap?.let { saveBitmap(it, outputPath, null) }
            }

            Log.d(TAG, "saveCover: ${Thread.currentThread()}")
            viewModel.draft?.coverPath = outputPath
            viewModel.publishEntity.coverPath = outputPath
        }
        // This is posted without waiting for the launched save, so observers can receive the
        // bitmap before the cover path is set.
        viewModel.bitmapLiveData.postValue(m.frameBitmap)
    }

    companion object {
        private const val TAG = "VideoCombineFragment"
        private const val PREFIX = "JD_COVER_"
    }
}
