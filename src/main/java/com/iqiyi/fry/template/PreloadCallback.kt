/*
 * Reacts to the end of a template preload by resizing the preview timeline and, when a signature
 * is kept, rebuilding the signature ending on the reloaded storyboard. It then restarts playback
 * from zero and closes the progress dialog. All of this runs in a block passed to runOnMainThread
 * and reads and writes state held by the preview activity and its view model.
 */
package com.iqiyi.fry.template

import android.util.Log
import app.android.runOnMainThread
import com.iqiyi.muses.core.callback.IMusesPreloadCallback

internal class PreloadCallback(
        private val activity: IntellectTemplatePreviewActivity,
        private val resetSignature: Boolean) : IMusesPreloadCallback {
    override fun onAiProgress(progress: Int) {}
    override fun onPreloadEnd(success: Boolean) {
        this.runOnMainThread {
            val totalDuration = activity.templateController.getTotalDuration()
            // Clearing the signature first means the timeline extension below and the signature
            // steps are both skipped.
            if (resetSignature) {
                activity.viewModel.signature = null
            }
            // The timeline is extended while a signature is shown; the signature itself uses the template duration
            var duration = totalDuration
            if (activity.viewModel.signature != null) {
                // Example: a 10000 ms template with a signature gets a timeline region and offset
                // of 11500.
                duration += 1500
            }
            activity.templateController.setTimelineRegion(0, duration)
            activity.viewModel.setTimelineOffset(duration)

            Log.d("IntellectActivity", "updateTemplate applyTemplate")
            activity.museEditor.nativeEditor.nleProxy.setEnableWaiting(true)

            activity.museEditor.setHWDecode(false)
            if (!resetSignature) {
                IntellectTemplatePreviewActivity.logThumbnails(activity)
                activity.viewModel.signature?.let { signature ->
                    // The reloaded storyboard gets the 1500 ms tail clip, then the signature's
                    // overlays and music on it.
                    val editor = activity.museEditor.nativeEditor
                    activity.viewModel.insertBlackClip(editor)
                    // Overlays and music are placed from totalDuration, the template length
                    // without the 1500 ms extension.
                    activity.viewModel.applySignatureOverlays(editor, signature, totalDuration)
                    activity.viewModel.applySignatureMusic(editor, signature, totalDuration)
                }
            }

            activity.templateController.start(0, false, false)

            Log.d("IntellectActivity", "updateTemplate completed")
            if (activity.progressDialog.isDialogShowing()) {
                activity.progressDialog.dismissAllowingStateLoss()
            }
            activity.currentFilter = null
        }
        // This flag is cleared outside the block passed to runOnMainThread, in the calling thread.
        activity.changePending = false
    }
}
