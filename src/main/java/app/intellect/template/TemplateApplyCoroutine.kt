/*
 * Applies the preview activity's template to its controller: it sets the segment range, loads the
 * template off the main thread and sets the timeline to the sum of track durations. It then starts
 * playback, closes the progress dialog and refreshes thumbnails. A template without a positive
 * size only gets the thumbnail refresh.
 */
package app.intellect.template

import com.iqiyi.fry.template.TemplatePreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyTemplate(activity : TemplatePreviewActivity) {
    val composition = activity.viewModel.templateBean
    if (composition.width <= 0 || composition.height <= 0) {
        TemplatePreviewActivity.updateThumbnails(activity)
        return
    }
    activity.templateController.setSegmentRange(composition.width,composition.height)
    composition.height / composition.width.toFloat()
    // Loading and summing run on the IO dispatcher; for track durations of 3000 and 2000, the
    // timeline region is 0 to 5000.
    withContext(Dispatchers.IO) {
        activity.templateController.loadTemplate(composition)
        val n = activity.templateController.videoByTrack.size
        var length = 0
        for (i in 0 until n) {
            length += activity.templateController.videoByTrack?.get(i)!!.duration
        }
        activity.templateController.setTimelineRegion(0, length)
    }
    val controller2 = activity.templateController

    // Only a MuseTemplateController is attached to the root view and gets its text segments
    // applied.
    if (controller2 is MuseTemplateController) {
        controller2.attachToContainer(activity.mBinding.rootView)
        controller2.applyTextSegments()
    }
    activity.templateController.start(0, false, false)
    // The dialog is dismissed only if it is still showing, and with state loss allowed.
    if (activity.progressDialog.isDialogShowing()) {
        activity.progressDialog.dismissAllowingStateLoss()
    }
    TemplatePreviewActivity.updateThumbnails(activity)
}
