/*
 * Runs when template preprocessing ends for one standby clip, with the output file or null. It
 * points the clip at the output and recomputes its durations, swaps the clip into the standby
 * list, reapplies it to the editor when it was the item being substituted, and refreshes its row
 * and the title bar's right button.
 */
package app.oneclick.edit

import android.util.Log
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import java.io.File

class OnTemplateProcessedAction(private val file: File?, private val fragment: SubstituteItemFragment, private val clip: VideoClipVO, private val position: Int) : Function0<Unit> {
    override fun invoke() {
        Log.d("SubstituteItemFragment", "MusesTemplatePreprocessor onComplete: " + file)


        val path = file?.absolutePath
        val currentSubstituteItem = fragment.substituteItem
        var editingCurrentItem = false
        // Checked before clip is changed below, so the comparison uses the clip's earlier fields.
        if (currentSubstituteItem != null) {
            editingCurrentItem = currentSubstituteItem.isContentEqual(clip, false)
        }
        // With no output file the clip keeps its durations and path, but the list and UI updates
        // below still run. E.g. origin 5000, startTime 1000 and startOffset 200 give totalDuration
        // 6200.
        if (path != null) {
            clip.totalDuration =
                (fragment.originItem.duration + clip.startTime + clip.startOffset)
            clip.duration = fragment.originItem.duration
            clip.localPath = path
        }
        var index = fragment.oneClickVO.standbyVideos.indexOf(clip)
        if(index >= 0) {
            // Put the updated clip in place of the stored entry
            fragment.oneClickVO.standbyVideos.add(index, clip);

            // Adding at index pushes the old equal entry to index + 1, so removing it leaves this
            // instance in its slot; a clip not found (-1) is not added.
            fragment.oneClickVO.standbyVideos.removeAt(index + 1);

        }

        if (editingCurrentItem) {

            fragment.applyClipToEditor(clip)
        }
        // removedPositions is keyed two below the adapter position, e.g. row 5 clears 3.
        fragment.removedPositions.remove(position - 2)
        fragment.standbyAdapter.notifyItemChanged(position);
        fragment.titleBar.setRightEnabled(true)

    }

}
