/*
 * Runs on the main thread when prolonging finishes. It closes the progress dialog, adds duration
 * to the clip's total and points the clip at the new file, then replaces clips.
 */
package app.oneclick.edit

import android.util.Log
import app.ui.dialog.ProgressDialog2
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import java.io.File

class TemplateCompleteAction(
    private val dialog: ProgressDialog2,
    private val file: File?,
    private val clip: VideoClipVO,
    private val duration: Int,
    private val fragment: ClipEditorFragment,
    private val position: Int,
    private val clip2: VideoClipVO,
    private val position2: Int,
    private val clip3: VideoClipVO,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        Log.d("OneClickEditFragment", "MusesTemplatePreprocessor onComplete: $file")
        clip.totalDuration += duration
        // A null file sets localPath to null.
        clip.localPath = file?.absolutePath
        fragment.replaceClips(position,clip2,position2,clip3)
    }
}
