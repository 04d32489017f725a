/*
 * Sets a fixed timeline scale from clip.duration, but only when it is positive, which also keeps
 * the division off zero. The scale is PREVIEW_WIDTH_PX / duration / (TAB_ROW_HEIGHT / 1000) in
 * float math, e.g. 600 / 3000 / (200 / 1000) gives 1.0.
 */
package app.oneclick.edit

import android.view.View
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

class DurationScaleRunnable(private val view: View, private val clip: VideoClipVO, private val fragment: SubstituteItemFragment) : Runnable {
    override fun run() {

        if (clip.duration > 0) {
            var scale: Float =
                SubstituteItemFragment.PREVIEW_WIDTH_PX.toFloat() / clip.duration / (SubstituteItemFragment.TAB_ROW_HEIGHT.toFloat() / 1000);
            fragment.binding.timelineView.setScale(scale);
            fragment.binding.timelineView.setScaleEnabled(false);

        }
    }

}
