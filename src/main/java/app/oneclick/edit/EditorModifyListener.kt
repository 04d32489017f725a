package app.oneclick.edit

import app.editor.bridge.ClipEditListener
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.OriginalVideoClip

/**
 * Registered by ClipEditorFragment on its editor once the clips are loaded: any clip edit on the
 * main track (order 0) marks the fragment modified, so onPause saves the edited draft.
 */
class EditorModifyListener(private val fragment: ClipEditorFragment) : ClipEditListener {

    private fun modified() {
        fragment.isModified = true
    }

    override fun onClipInserted(index: Int, clip: OriginalVideoClip) = modified()

    override fun onClipInsertedAt(trackIndex: Int, clipIndex: Int, clip: OriginalVideoClip) = modified()

    override fun copyClipAt(trackIndex: Int, clipIndex: Int) = modified()

    override fun splitClipAt(trackIndex: Int, clipIndex: Int, divisions: IntArray) = modified()

    override fun reverseClipAt(trackIndex: Int, clipIndex: Int, file: String) = modified()

    override fun removeClipAt(trackIndex: Int, clipIndex: Int) = modified()

    override fun onClipMoved(fromIndex: Int, toIndex: Int) = modified()

    override fun onTrackItemRangeChanged(trackIndex: Int, clipIndex: Int, newIn: Int, newOut: Int) = modified()

    override fun onTrackItemChanged(trackIndex: Int, clipIndex: Int, itemIndex: Int) = modified()

    override fun onClipReplaced(trackIndex: Int, clipIndex: Int, originalVideoClip: OriginalVideoClip) = modified()

    override fun applyTransition(trackIndex: Int, clipIndex: Int, transition: EditorStruct.TransitionInfo) = modified()

    override fun removeTransition(trackIndex: Int, clipIndex: Int) = modified()

    override fun onClipChangedFromTo(
        fromIndex: Int,
        toIndex: Int,
        previousClip: OriginalVideoClip,
        currentClip: OriginalVideoClip
    ) = modified()

    override fun onFilterAppliedAt(toLayer: Int, filter: EditorStruct.FilterInfo, force: Boolean) = modified()

    override fun onFilterApplied(trackIndex: Int, fromLayer: Int, filter: EditorStruct.FilterInfo, force: Boolean) =
        modified()

    override fun onSpeedChanged(
        fromLayer: Int,
        toLayer: Int,
        previousSpeed: EditorStruct.SpeedInfo,
        currentSpeed: EditorStruct.SpeedInfo
    ) = modified()

    override fun getObservedOrder(): Int = 0
}
