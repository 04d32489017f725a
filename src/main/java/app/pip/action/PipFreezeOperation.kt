/*
 * Inserts a freeze frame into a picture-in-picture clip at the playhead, and undoes it, keeping
 * the PipTrackList model and the editor in step. execute takes the first clip out of its track and
 * checks whether other clips would overlap the frozen stretch; if so, it moves the clip to a new
 * track. It then splits the clip at the playhead when the playhead is more than 50 inside both
 * ends, shifts the part after the playhead later by 3000, inserts freezeClip between them and
 * copies transform effects onto it. undo uses the indices and clips that execute recorded to
 * remove the inserted pieces, restore the original ranges and move the clip back. pipTrackState
 * and every lateinit field must be set before either call.
 */
package app.pip.action

import app.edit.action.ActionType
import app.edit.action.Command
import app.edit.effect.EffectIdCounter
import app.edit.effect.MultiEffectItem
import app.edit.effect.PipTrackList
import app.edit.effect.VideoClip
import app.editor.bridge.BaseMuseEditor
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.model.MuseImageEffect

class PipFreezeOperation(
    private val editor: BaseMuseEditor,
    private val pipManager: PipTrackList,
) : Command(ActionType.PIP_CLIP_FREEZE) {

    /**
     * Original track and position of the clip; undo moves the clip back to these when execute
     * created a new track.
     */
    var pipTrack = 0
    var pipIndex = 0
    lateinit var originPipClip: VideoClip

    /**
     * Position of the clip on the track being edited; execute resets it to 0 when it moves the
     * clip to a new track.
     */
    var clipIndex = 0
    var playheadTime = 0

    /**
     * 第一段的时间范围
     */
    lateinit var firstClip: VideoClip

    lateinit var freezeClip: VideoClip

    /**
     * 分割后得到的后半段剪辑
     */
    var splitClip: VideoClip? = null

    /**
     * 当前画中画轨道
     */
    var pipTrackState: MultiEffectItem? = null
    /**
     * New track created by execute, or null when the clip stayed on its own track; undo picks its
     * target track by this.
     */
    var savedPipTrackState: MultiEffectItem? = null

    override fun execute() {

        // This is a var because it is replaced by the new track when the clip has to move; nothing
        // happens without a track or with a negative pipIndex.
        var currentTrack = pipTrackState ?: return
        if (pipIndex < 0) return

        // The local shadows the property, so later calls go through the IMuseEditor interface,
        // while pending work is first flushed through the BaseMuseEditor property.
        val editor: IMuseEditor = editor
        this.editor.flushPending()

        // Taken out of the model before the overlap scan so only the other clips are checked; it
        // is put back at clipIndex below.
        pipManager.removeClip(currentTrack, firstClip)

        // 若轨道上的剪辑与定格后的时长重叠，则将剪辑移到新轨道的 0 位置
        var needAddTrack = false
        currentTrack.let {
            for (clip in it.clips) {
                // Any clip starting from the first part's end up to that end plus the freeze length
                // forces a new track. With end 5000 and length 3000, a clip at 7000 triggers the move.
                val bool = clip.timelineStart >= firstClip.timelineEnd &&
                    clip.timelineStart < firstClip.timelineEnd + freezeClip.origDuration
                if (bool) {
                    needAddTrack = true
                }
            }

            if (needAddTrack) {
                clipIndex = 0
                currentTrack = MultiEffectItem()
                currentTrack.trackIndex = pipManager.allocateTrackIndex()
                pipManager.addTrack(currentTrack)
                savedPipTrackState = currentTrack
                editor.movePipClipAt(
                    pipTrack, pipIndex, currentTrack.trackIndex, clipIndex, firstClip.timelineStart
                )
            }
        }

        pipManager.insertClip(currentTrack, firstClip, clipIndex)

        // 第一段剪辑：从开始到定格点
        // 若在（开始 + 50ms） ~ （结束 - 50ms）间定格则分割剪辑
        // 第二段剪辑：定格画面
        // 第三段剪辑：从定格点到结束

        val shouldSplit =
            playheadTime > originPipClip.timelineStart + 50 && playheadTime < originPipClip.timelineEnd - 50

        // With a clip from 1000 to 6000, playhead 3000 splits and freezes after the first half,
        // 5980 freezes after the whole clip without a split, and 1040 does neither, so the freeze
        // goes before the clip.
        val shouldFreeze = playheadTime > originPipClip.timelineStart + 50

        // 剪辑第一段
        val freezeIndex = if (shouldFreeze) clipIndex + 1 else clipIndex
        // Read before splitting, so the effects copied later come from the unsplit clip.
        val originalFirstClip = editor.getClip(currentTrack.trackIndex, clipIndex)

        if (shouldSplit) {
            editor.splitClipAt(currentTrack.trackIndex, clipIndex, intArrayOf(playheadTime))
            val firstHalf = editor.getClip(currentTrack.trackIndex, clipIndex)
            val secondHalf = editor.getClip(currentTrack.trackIndex, clipIndex + 1)

            val secondClip = firstClip.clone()

            // 对齐第一个剪辑的时间
            firstClip.timelineEnd = firstHalf.originalVideoClip.timelineEnd
            firstClip.innerEnd = firstHalf.originalVideoClip.innerEnd

            // 插入后半段剪辑
            secondClip.timelineStart = secondHalf.originalVideoClip.timelineStart
            secondClip.innerStart = secondHalf.originalVideoClip.innerStart

            pipManager.insertClip(currentTrack, secondClip, clipIndex + 1)
            splitClip = secondClip
        }

        val lastClip = playheadTime < originPipClip.timelineEnd - 50

        // 后移第三段剪辑
        if (lastClip) {

            // The clip at freezeIndex is the part after the playhead: the second half after a
            // split, or the whole clip when the freeze goes before it; it is shifted in the editor
            // and in the model alike.
            val lastClip = editor.getClip(currentTrack.trackIndex, freezeIndex)

            // 修改第三段剪辑
            lastClip.originalVideoClip.timelineStart += 3000
            lastClip.originalVideoClip.timelineEnd += 3000
            editor.movePipClipAt(
                currentTrack.trackIndex,
                freezeIndex,
                currentTrack.trackIndex,
                freezeIndex,
                lastClip.originalVideoClip.timelineStart
            )

            val pipClip = pipManager.getClipAt(currentTrack, freezeIndex)
            if (pipClip != null) {
                pipClip.timelineStart += 3000
                pipClip.timelineEnd += 3000
            }

        }

        // Inserting at freezeIndex pushes the shifted part one place later, leaving the order
        // first part, freeze, rest.
        pipManager.insertClip(currentTrack, freezeClip, freezeIndex)
        editor.insertClip(freezeIndex, freezeClip.toOriginalClip())

        // 复制动画特效
        originalFirstClip.effects.forEach {
            // Only video transform effects are copied, each with a fresh id from EffectIdCounter
            // so it does not share the source effect's id.
            if (it is MuseImageEffect.ImageEffectVideoTransform) {
                val newEffect = it.copy() as MuseImageEffect.ImageEffectVideoTransform
                newEffect.identify = EffectIdCounter.nextId++
                editor.applyImageEffectToClip(currentTrack.trackIndex, freezeIndex, newEffect)
            }
        }
    }

    override fun undo() {
        val currentTrack = pipTrackState ?: return
        if (pipIndex < 0) return

        val editor: IMuseEditor = editor
        this.editor.flushPending()

        // Works on the new track if execute created one, otherwise on the original track.
        val targetTrack = savedPipTrackState ?: currentTrack

        // 移除新插入的剪辑
        val targetIndex = if (playheadTime > originPipClip.timelineStart + 50) clipIndex + 1 else clipIndex
        if (splitClip != null) {
            editor.removeClipAt(targetTrack.trackIndex, targetIndex + 1)
            pipManager.removeClip(targetTrack, splitClip!!)
        }
        editor.removeClipAt(targetTrack.trackIndex, targetIndex)
        pipManager.removeClip(targetTrack, freezeClip)

        pipManager.removeClip(targetTrack, firstClip)

        // Only the first part is left in the editor; its ranges are restored from originPipClip,
        // and the model's firstClip is reset to match.
        val editingClip = editor.getClip(targetTrack.trackIndex, clipIndex)

        // 修改第一段剪辑
        editingClip.originalVideoClip.timelineStart = originPipClip.timelineStart
        editingClip.originalVideoClip.timelineEnd = originPipClip.timelineEnd
        editingClip.originalVideoClip.innerStart = originPipClip.innerStart
        editingClip.originalVideoClip.innerEnd = originPipClip.innerEnd

        firstClip.timelineStart = originPipClip.timelineStart
        firstClip.timelineEnd = originPipClip.timelineEnd
        firstClip.innerStart = originPipClip.innerStart
        firstClip.innerEnd = originPipClip.innerEnd
        editor.modifyClipAt(clipIndex, editingClip.originalVideoClip)

        // The clip is moved back to its original track and position only when execute had moved
        // it.
        if (savedPipTrackState != null) {
            editor.movePipClipAt(
                targetTrack.trackIndex,
                clipIndex,
                currentTrack.trackIndex,
                pipIndex,
                originPipClip.timelineStart
            )
        }

        pipManager.insertClip(currentTrack, firstClip, pipIndex)


    }


}
