/*
 * After an element update, copies the selected picture-in-picture clip's source length and
 * timeline span into the curve speed clip info; the element passed in is not read.
 */
package app.video.editing

import app.edit.effect.EffectElement
import app.edit.effect.VideoClip

class PipClipStateSync(private val fragment: VideoEditingFragment) : (EffectElement) -> Unit {

    override fun invoke(it: EffectElement) {
        val item = fragment.selectedItem
        if (item is VideoClip) {
            val viewModel = fragment.getEditViewModel().curveSpeedViewModel
            // For example, innerStart 1000 and innerEnd 4000 give 3000.
            viewModel.clipInfo.origDuration = item.innerEnd - item.innerStart
            viewModel.clipInfo.timelineStart = item.timelineStart
            viewModel.clipInfo.timelineEnd = item.timelineEnd
        }
    }

}
