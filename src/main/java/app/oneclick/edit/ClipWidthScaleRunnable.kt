/*
 * Fits a whole measured clip to the screen width on the timeline and then locks the scale. When
 * clip has a positive totalDuration, it turns measuredClip's totalDuration into pixels at scale 1
 * and divides the width left after padding by that, e.g. 1000 px over 500 px gives 2.
 */
package app.oneclick.edit

import android.view.View
import app.android.getScreenWidth
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import ui.slider.WaveScale

class ClipWidthScaleRunnable(val view:View, val clip: VideoClipVO, val measuredClip: VideoClipVO, private val fragment: SubstituteItemFragment) : Runnable {
    override fun run() {

        if (clip.totalDuration > 0) {
            val scale = WaveScale.INSTANCE.toPixelExact(measuredClip.totalDuration, 1.0f)
            val width = getScreenWidth() - SubstituteItemFragment.FRAME_PADDING_PX*2
            fragment.binding.timelineView.setScale(width / scale);
            fragment.binding.timelineView.setScaleEnabled(false);
        }

    }

}
