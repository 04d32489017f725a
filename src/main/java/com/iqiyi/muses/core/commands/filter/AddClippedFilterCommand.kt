/*
 * Sets, replaces or clears the filter on one clip, or on every clip of a video track, and restores
 * the previous filters on undo. config builds the new filter mediator and, at that moment, records
 * the current filter for each affected clip. doCommand then picks one of three actions for each
 * clip. When the old and new paths match, it modifies the filter in place. When they differ, it
 * removes the old filter from the editor and applies the new one. When the new effectType is 0, it
 * removes the clip's filter. undoCommand puts the recorded filters back.
 */
package com.iqiyi.muses.core.commands.filter

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.model.EditorStruct.FilterInfo
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.getSegment
import com.iqiyi.muses.utils.ext.getSegmentCount

internal class AddClippedFilterCommand(
    controller: CommonEditDataController,
    nleEditor: NleProxy,
    commandInfo: EditorCommand.CommandInfo
) : ClipCommand(controller, nleEditor, commandInfo) {

    private var order = 0
    private var position = 0
    private var isAll = false
    /**
     * The filter this command applies; an effectType of 0 means the command clears the filter
     * instead.
     */
    private var newMediator: EffectMediator? = null
    /**
     * Filter the single clip had when config ran; null if it had none.
     */
    private var oldMediator: EffectMediator? = null

    /**
     * Used only when isAll is set; it is keyed by segment id, and a clip that had no filter has no
     * entry, so lookups for it return null.
     */
    private var oldMap = mutableMapOf<String, EffectMediator>()

    fun config(
        order: Int,
        position: Int,
        filter: FilterInfo,
        isAll: Boolean
    ) {
        this.order = order
        this.position = position
        this.isAll = isAll
        // If isAll is set, each segment's current filter is recorded under its id, using the
        // segment's index for the controller lookup.
        this.newMediator = DataConverter.INSTANCE.filterInfo2EffectMediator(filter)
        if (isAll) {
            this.controller.getVideoTrack(order)!!.segments!!.forEachIndexed { i, segment ->
                controller.getClippedFilterEffectMediator(order, i)?.let {
                    oldMap[segment.id] = it
                }
            }
        } else {
            this.oldMediator = controller.getClippedFilterEffectMediator(order, position)
        }
    }

    fun config(
        order: Int,
        position: Int,
        filterMediator: EffectMediator,
        isAll: Boolean
    ) {
        this.order = order
        this.position = position
        this.isAll = isAll
        // Keeps the result of cloneEffectMediator rather than filterMediator itself.
        this.newMediator = MuseUtil.cloneEffectMediator(filterMediator)
        if (isAll) {
            this.controller.getVideoTrack(order)!!.segments!!.forEachIndexed { i, segment ->
                controller.getClippedFilterEffectMediator(order, i)?.let {
                    oldMap[segment.id] = it
                }
            }
        } else {
            this.oldMediator = controller.getClippedFilterEffectMediator(order, position)
        }
    }

    override fun continueCount(): Int {
        // For example, a track with 4 segments reports 4 when isAll is set, and any single-clip
        // call reports 1.
        return if (isAll) controller.getVideoTrack(order)!!.getSegmentCount() else 1
    }

    override fun doCommand() {
        if (isAll) {
            this.controller.getVideoTrack(order)!!.segments!!.forEachIndexed { i, segment ->
                oldMap[segment.id]?.let {
                    // An old real filter is removed from the editor only when its path differs;
                    // with the same path it is modified below instead.
                    if (it.effect!!.effectType != 0 && it.effect?.path != newMediator?.effect?.path) {
                        editor.removeFilter(it, true)
                    }
                }
                // A new effectType of 0 means clear: the clip's filter is removed from the editor
                // and from the data.
                if (newMediator!!.effect!!.effectType != 0) {
                    // A clip without a recorded filter gives null here, which differs from any
                    // non-null new path, so it goes to apply.
                    if (oldMap[segment.id]?.effect?.path == newMediator?.effect?.path) {
                        controller.modifyClippedFilter(order, i, newMediator, oldMap[segment.id])
                        modifyClippedFilters(segment)
                    } else {
                        controller.applyClippedFilter(order, i, newMediator, oldMap[segment.id])
                        applyClippedFilters(segment)
                    }
                } else {
                    removeClippedFilters(segment)
                    controller.removeClippedFilter(order, i)
                }
            }
        } else {
            // Same three-way choice as the isAll branch, applied to the single clip at position.
            oldMediator?.effect?.let {
                if (it.effectType != 0 && oldMediator?.effect?.path != newMediator?.effect?.path) {
                    editor.removeFilter(oldMediator, true)
                }
            }
            if (newMediator!!.effect!!.effectType != 0) {
                if (oldMediator?.effect?.path == newMediator?.effect?.path) {
                    controller.modifyClippedFilter(order, position, newMediator!!, oldMediator)
                    modifyClippedFilters(controller.getVideoTrack(order)?.getSegment(position))
                } else {
                    controller.applyClippedFilter(order, position, newMediator!!, oldMediator)
                    applyClippedFilters(controller.getVideoTrack(order)?.getSegment(position))
                }
            } else {
                removeClippedFilters(controller.getVideoTrack(order)?.getSegment(position))
                controller.removeClippedFilter(order, position)
            }
        }
        // Sent after every run, including one that clears filters, using the new filter's path and
        // resId.
        MusesStats.resStats.sendOnApply(ResType.FILTER, newMediator?.effect?.path, newMediator?.effect?.resId)
    }

    override fun undoCommand() {
        if (isAll) {
            this.controller.getVideoTrack(order)!!.segments!!.forEachIndexed { i, segment ->
                removeClippedFilters(segment)
                controller.applyClippedFilter(order, i, oldMap[segment.id], newMediator)
                applyClippedFilters(segment)
            }
        } else {
            // When the paths match, the filter is modified back to the recorded parameters instead
            // of being removed and re-added.
            if (oldMediator?.effect?.path == newMediator?.effect?.path) {
                controller.modifyClippedFilter(order, position, oldMediator!!, newMediator)
                modifyClippedFilters(controller.getVideoTrack(order)?.getSegment(position))
            } else {
                removeClippedFilters(controller.getVideoTrack(order)?.getSegment(position))
                controller.applyClippedFilter(order, position, oldMediator, newMediator!!)
                // When the clip had no filter before, only the data is restored and nothing is
                // pushed to the editor.
                if (oldMediator?.effect != null) {
                    applyClippedFilters(controller.getVideoTrack(order)?.getSegment(position))
                }
            }
        }
    }
}
