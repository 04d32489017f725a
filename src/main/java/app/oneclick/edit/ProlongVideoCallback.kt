/*
 * Receives the end of a video prolong job and passes its output file, which may be null, to
 * TemplateCompleteAction on the main thread. With it go the clip, the added duration, and the
 * positions and clips for the later replacement.
 */
package app.oneclick.edit

import app.android.runOnMainThread
import app.ui.dialog.ProgressDialog2
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.muses.template.callback.IProlongVideoCallback
import java.io.File

class ProlongVideoCallback(
    private val dialog: ProgressDialog2,
    private val clip: VideoClipVO,
    private val duration: Int,
    private val fragment: ClipEditorFragment,
    private val position: Int,
    private val clip2: VideoClipVO,
    private val position2: Int,
    private val clip3: VideoClipVO,
) : IProlongVideoCallback {
    override fun onComplete(f: File?) {
        runOnMainThread(
            TemplateCompleteAction(dialog, f, clip, duration, fragment, position, clip2, position2, clip3)
        )
    }
}
