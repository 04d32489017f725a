/*
 * Adds, edits or replaces the separate filter at one filter order as an undoable command. config
 * must run first: it stores the order and a copy of the new mediator, and looks up the filter the
 * controller already holds under that order and the segment's outerId. doCommand picks a path by
 * comparing old and new. It adds the new filter when nothing usable exists, edits in place when
 * path and applyTargetType both match, and otherwise removes the old filter and adds the new one.
 * undoCommand follows the mirror path, so controller data and editor stay in step.
 */
package com.iqiyi.muses.core.commands.filter

import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.commands.EditorCommand.CommandInfo
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.model.EditorStruct.FilterInfo
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil

class ModifySeparateFilterCommand(
    controller: CommonEditDataController,
    nleProxy: NleProxy,
    commandInfo: CommandInfo
) :
    EditorCommand(controller, nleProxy, commandInfo) {

    /**
     * Filter order passed to every controller call; only config sets it.
     */
    private var order = 0
    private var newMediator: EffectMediator? = null
    /**
     * Filter found by config at the same order and outerId, or null; its effect and segment decide
     * which path both doCommand and undoCommand take.
     */
    private var oldMediator: EffectMediator? = null

    override fun doCommand() {

        // With no old effect, or (next branch) no old segment, there is nothing to replace, so the
        // new filter is written to the data first and then applied to the editor.
        if (oldMediator?.effect == null){
            controller.addSeparatedFilter(order, newMediator!!)
            editor.applyFilter(newMediator, false)
        }else if(oldMediator?.segment == null){
            controller.addSeparatedFilter(order, newMediator!!)
            editor.applyFilter(newMediator, false)
        }else if (oldMediator!!.effect!!.path == newMediator!!.effect!!.path){
            // Same resource and same target type: the filter keeps the internal order and id
            // copied in config, so it is updated in place and the upper separated filters are
            // realigned to the new timeline.
            if (oldMediator!!.effect!!.applyTargetType == newMediator!!.effect!!.applyTargetType){
                controller.modifySeparatedFilter(order, oldMediator!!, newMediator!!)
                editor.modifyFilter(newMediator, false)
                adjustUpperSeparatedFiltersTimeLine(oldMediator!!, newMediator!!)
            }else{//applyTargetType不一致，需要change Seg的ID，再删除加新的filter
                // Clear the ids that config copied from the old filter, so the replacement is not
                // added under the old filter's internal order and id.
                newMediator!!.segment!!.internalOrder = -1
                newMediator!!.segment!!.internalId = -1

                // Detach the old filter from the editor while the controller still holds it, then
                // drop it from the data before the new one goes in at the same order.
                editor.removeFilter(oldMediator!!, false)
                controller.removeSeparatedFilter(order, oldMediator!!)

                controller.addSeparatedFilter(order, newMediator!!)
                editor.applyFilter(newMediator, false)
            }
        }else { // path不同
            newMediator!!.segment!!.internalOrder = -1
            newMediator!!.segment!!.internalId = -1

            editor.removeFilter(oldMediator!!, false)
            controller.removeSeparatedFilter(order, oldMediator!!)

            controller.addSeparatedFilter(order, newMediator!!)
            editor.applyFilter(newMediator, false)
        }

        MusesStats.resStats.sendOnApply(ResType.FILTER, newMediator?.effect?.path, newMediator?.effect?.resId)
    }

    override fun undoCommand() {

        if (oldMediator?.effect == null){
            editor.removeFilter(newMediator!!, false)
            controller.removeSeparatedFilter(order, newMediator!!)
        }else if(oldMediator?.segment == null){
            editor.removeFilter(newMediator!!, false)
            controller.removeSeparatedFilter(order, newMediator!!)
        }else if (oldMediator!!.effect!!.path == newMediator!!.effect!!.path){
            if (oldMediator!!.effect!!.applyTargetType == newMediator!!.effect!!.applyTargetType){
                // Arguments are swapped relative to doCommand, so the old mediator is written back
                // and the timeline is realigned from new to old.
                controller.modifySeparatedFilter(order, newMediator!!, oldMediator!!)
                editor.modifyFilter(oldMediator, false)
                adjustUpperSeparatedFiltersTimeLine(newMediator!!, oldMediator!!)
            }else{
                editor.removeFilter(newMediator!!, false)
                controller.removeSeparatedFilter(order, newMediator!!)

                controller.addSeparatedFilter(order, oldMediator!!)
                editor.applyFilter(oldMediator, false)
            }
        }else { // path不同
            editor.removeFilter(newMediator!!, false)
            controller.removeSeparatedFilter(order, newMediator!!)

            controller.addSeparatedFilter(order, oldMediator!!)
            editor.applyFilter(oldMediator, false)
        }
    }

    fun config(order: Int, filterMediator: EffectMediator) {
        this.order = order
        this.newMediator = MuseUtil.cloneEffectMediator(filterMediator)

        // The lookup reads the copy's segment outerId, so the mediator passed in must carry a
        // segment; the ids reused below are what lets the in-place branch edit the same filter.
        oldMediator = controller.getSeparateFilterEffectMediator(order, newMediator!!.segment!!.outerId)
        // 已有同一滤镜时沿用其内部 order 与 id
        if (oldMediator?.effect != null && oldMediator?.segment != null) {
            newMediator!!.segment!!.internalOrder = oldMediator!!.segment!!.internalOrder
            newMediator!!.segment!!.internalId = oldMediator!!.segment!!.internalId
        }
    }

    /**
     * Same as the other config, but builds the mediator from FilterInfo and takes the order from
     * its filterOrder.
     */
    fun config(filterInfo: FilterInfo){
        this.order = filterInfo.filterOrder
        this.newMediator =  DataConverter.INSTANCE.filterInfo2EffectMediator(filterInfo)

        oldMediator = controller.getSeparateFilterEffectMediator(order, newMediator!!.segment!!.outerId)
        // 已有同一滤镜时沿用其内部 order 与 id
        if (oldMediator?.effect != null && oldMediator?.segment != null) {
            newMediator!!.segment!!.internalOrder = oldMediator!!.segment!!.internalOrder
            newMediator!!.segment!!.internalId = oldMediator!!.segment!!.internalId
        }
    }
}
