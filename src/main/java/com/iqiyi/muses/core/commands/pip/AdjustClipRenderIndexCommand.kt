/*
 * Moves one picture-in-picture clip in the render stacking order, next to a reference clip, as an
 * undoable editor command. config must run first: it snapshots each clip's current render index
 * from the controller's picture-in-picture render effect and computes a renumbered map. doCommand
 * then applies the new map and undoCommand applies the snapshot, both through the controller and
 * then the editor. If no such effect exists, both maps stay null and both commands do nothing.
 */
package com.iqiyi.muses.core.commands.pip

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.model.ClipLocation
import com.iqiyi.muses.model.MusesImageEffect
import com.iqiyi.muses.nle.NleProxy

class AdjustClipRenderIndexCommand(controller: CommonEditDataController, proxy: NleProxy, commandInfo: EditorCommand.CommandInfo) : ClipCommand(controller, proxy, commandInfo) {
    data class SegmentIdRenderIndex(var id: String, var index: Int)

    /**
     * Stays null until config finds a picture-in-picture render effect, which makes doCommand a
     * no-op.
     */
    private var newClipRenderIndices: MutableMap<String, Int>? = null
    /**
     * Snapshot of the indices before the move, replayed by undoCommand.
     */
    private var oldClipRenderIndices: MutableMap<String, Int>? = null

    fun config(toMove: ClipLocation, up: Boolean, ref: ClipLocation) {
        val pip = controller.getPIPRenderInfoEffect()
        val av = pip?.effect
        if (av is MusesImageEffect.ImageEffectPicInPicRender) {
            oldClipRenderIndices = mutableMapOf()
            newClipRenderIndices = mutableMapOf()

            for (m in av.clipRenderMap) {
                oldClipRenderIndices!![m.key] = m.value.renderIndex
            }

            // (track order, segment position) -> segment id, for picture-in-picture tracks only
            val locToId = mutableMapOf<Pair<Int, Int>, String>()
            // Tracks with order 0 are skipped, so only picture-in-picture segments can be resolved
            // by location.
            controller.videoTracks!!.filter { it.order > 0 }.forEach {
                it.segments.forEachIndexed { i, seg ->
                    locToId[Pair(it.order, i)] = seg.id
                }
            }
            var toClipPos = -1
            if (up) {
                // Ascending order, with the moved clip reinserted right after the reference. For
                // example, A=1, B=2, C=3 moving A up with reference C gives [B, C, A], renumbered
                // B=1, C=2, A=3.
                val collToClipPos = oldClipRenderIndices!!.map { SegmentIdRenderIndex(it.key, it.value) }.sortedBy { it.index }.toMutableList()
                collToClipPos.removeAll { it.id == locToId[Pair(toMove.order, toMove.position)] }
                collToClipPos.forEachIndexed { index, item ->
                    if (item.id == locToId[Pair(ref.order, ref.position)]) {
                        toClipPos = index
                    }
                }
                collToClipPos.add(toClipPos.coerceAtLeast(0) + 1, SegmentIdRenderIndex(locToId[Pair(toMove.order, toMove.position)]!!, 0))
                collToClipPos.forEachIndexed { index, segmentIdRenderIndex ->
                    newClipRenderIndices!![segmentIdRenderIndex.id] = index + 1
                }
            } else {
                // Descending order, renumbered downward from 10001. For example, A=1, B=2, C=3
                // moving C down with reference A gives [B, A, C], so B=10001, A=10000, C=9999.
                val collToClipPos = oldClipRenderIndices!!.map { SegmentIdRenderIndex(it.key, it.value) }.sortedByDescending { it.index }.toMutableList()
                collToClipPos.removeAll { it.id == locToId[Pair(toMove.order, toMove.position)] }
                collToClipPos.forEachIndexed { index, item ->
                    if (item.id == locToId[Pair(ref.order, ref.position)]) {
                        toClipPos = index
                    }
                }
                collToClipPos.add(toClipPos.coerceAtLeast(0) + 1, SegmentIdRenderIndex(locToId[Pair(toMove.order, toMove.position)]!!, 0))
                collToClipPos.forEachIndexed { index, segmentIdRenderIndex ->
                    newClipRenderIndices!![segmentIdRenderIndex.id] = 10001 - index
                }
            }
        }
    }

    override fun doCommand() {
        // The controller returns the updated effect, or null, in which case the editor is not
        // touched.
        newClipRenderIndices?.also {
            controller.reorderPIPRenderIndices(it)?.also { effector ->
                editor.modifyImageEffect(effector, false)
            }
        }
    }

    override fun undoCommand() {
        oldClipRenderIndices?.also {
            controller.reorderPIPRenderIndices(it)?.also { effector ->
                editor.modifyImageEffect(effector, false)
            }
        }
    }
}
