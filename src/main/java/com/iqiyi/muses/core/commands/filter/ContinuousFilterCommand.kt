/*
 * An editor command that blends from the filter currently at an order toward a new filter, or
 * finalises that blend. Each `config` looks up the existing separated filter for the order and
 * segment. If none exists, it builds a dummy filter on a copy of the new filter's segment instead.
 * Steps that are not final call `modifyFilter` with a percent. The final (`isEnd`) step swaps the
 * old filter for the new one in both the editor and the controller. The companion's
 * `addedMockedOldFilter` is shared by all instances, so a dummy applied during one step is reused
 * by later steps until the final step or undo clears it.
 */
package com.iqiyi.muses.core.commands.filter

import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil

class ContinuousFilterCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    info: EditorCommand.CommandInfo
) : EditorCommand(controller, proxy, info) {
    private var order = 0
    private var filter: Mediator.EffectMediator? = null
    private var oldFilter: Mediator.EffectMediator? = null
    companion object {
        /**
         * Dummy filter already applied to the editor during an ongoing blend; it is null when no
         * dummy is active.
         */
        private var addedMockedOldFilter: Mediator.EffectMediator? = null
    }

    /**
     * False when `oldFilter` is a dummy, so the controller never adds or removes it.
     */
    private var hasOldFilter = true

    private var isEnd = false
    private var percent = 0
    /**
     * 0 passes (old, new) to `modifyFilter`; any other value swaps them to (new, old).
     */
    private var direction = 0

    fun config(filterInfo: EditorStruct.FilterInfo, percent: Int, direction: Int, isEnd: Boolean) {
        order = filterInfo.filterOrder
        filter = DataConverter.INSTANCE.filterInfo2EffectMediator(filterInfo)

        filter!!.effect!!.applyTargetType = 2
        // Looks up the existing filter by filter order and the new filter's segment outerId.
        val separateFilterEffectMediator = controller.getSeparateFilterEffectMediator(order, filter!!.segment!!.outerId)
        oldFilter = separateFilterEffectMediator
        if (oldFilter?.effect == null || oldFilter?.segment == null) {
            // no filter at this position yet: blend from a dummy filter on the same segment
            hasOldFilter = false
            if (addedMockedOldFilter == null) {
                // The dummy copies the new effect but points its path at a dummy file: the LUT
                // file when type is "filter", otherwise the dummy effect file.
                var effect = filter!!.effect!!.copy()!!
                val internalId = if (filter!!.effect!!.type == "filter") {
                    MuseUtil.getDummyLutFile(MusesContext.INSTANCE.appContext!!).absolutePath
                } else {
                    MuseUtil.getDummyEffectFile(MusesContext.INSTANCE.appContext!!).absolutePath
                }
                effect.path = internalId
                val segment = MuseTemplateBean.Segment(filter!!.segment)
                // Takes the next separate-filter internal order, giving the dummy its own slot.
                val internalOrder = controller.orderCoordinator.effectSeparateFilter.next()
                segment.internalOrder = internalOrder
                oldFilter = Mediator.EffectMediator(effect, segment)
            } else {
                // A blend already in progress reuses a clone of the dummy it applied, rather than
                // creating another one.
                oldFilter = MuseUtil.cloneEffectMediator(addedMockedOldFilter!!)
            }
        } else {
            // With a real old filter, the new one inherits its internalOrder, internalId and time
            // range, so it replaces the old filter in place.
            filter!!.segment!!.internalOrder = oldFilter!!.segment!!.internalOrder
            filter!!.segment!!.internalId = oldFilter!!.segment!!.internalId
            filter!!.segment!!.trackTimeRange.start = oldFilter!!.segment!!.trackTimeRange.start
            filter!!.segment!!.trackTimeRange.duration = oldFilter!!.segment!!.trackTimeRange.duration
        }
        this.isEnd = isEnd
        this.percent = percent
        this.direction = direction
    }

    /**
     * Same flow as the FilterInfo overload, but starts from a clone of the given mediator; the
     * local `filterMediator` shadows the parameter.
     */
    fun config(order: Int, filterMediator: Mediator.EffectMediator, percent: Int, direction: Int, isEnd: Boolean) {
        this.order = order
        filter = MuseUtil.cloneEffectMediator(filterMediator)

        filter!!.effect!!.applyTargetType = 2
        val filterMediator = controller.getSeparateFilterEffectMediator(order, filter!!.segment!!.outerId)
        oldFilter = filterMediator
        if (oldFilter?.effect == null || oldFilter?.segment == null) {
            // no filter at this position yet: blend from a dummy filter on the same segment
            hasOldFilter = false
            if (addedMockedOldFilter == null) {
                var effect = filter!!.effect!!.copy()!!
                val internalId = if (filter!!.effect!!.type == "filter") {
                    MuseUtil.getDummyLutFile(MusesContext.INSTANCE.appContext!!).absolutePath
                } else {
                    MuseUtil.getDummyEffectFile(MusesContext.INSTANCE.appContext!!).absolutePath
                }
                effect.path = internalId
                val segment = MuseTemplateBean.Segment(filter!!.segment)
                val internalOrder = controller.orderCoordinator.effectSeparateFilter.next()
                segment.internalOrder = internalOrder
                oldFilter = Mediator.EffectMediator(effect, segment)
            } else {
                oldFilter = MuseUtil.cloneEffectMediator(addedMockedOldFilter!!)
            }
        } else {
            filter!!.segment!!.internalOrder = oldFilter!!.segment!!.internalOrder
            filter!!.segment!!.internalId = oldFilter!!.segment!!.internalId
            filter!!.segment!!.trackTimeRange.start = oldFilter!!.segment!!.trackTimeRange.start
            filter!!.segment!!.trackTimeRange.duration = oldFilter!!.segment!!.trackTimeRange.duration
        }
        this.isEnd = isEnd
        this.percent = percent
        this.direction = direction
    }

    override fun doCommand() {
        // Returns early when `oldFilter` was never set, such as when `config` has not been called.
        if (oldFilter?.effect == null || oldFilter?.segment == null) {
            return
        }
        if (isEnd) {
            // Final step: take the old filter off the editor; only a real old filter was ever
            // recorded in the controller.
            editor.removeFilter(oldFilter!!, false)
            if (hasOldFilter) {
                controller.removeSeparatedFilter(order, oldFilter!!)
            }
            controller.addSeparatedFilter(order, filter!!)
            editor.applyFilter(filter!!, false)

            // Clears the shared dummy so the next blend starts fresh.
            addedMockedOldFilter = null
            checkAndAddHighLevelDummyEffect()

            MusesStats.resStats
                .sendOnApply(ResType.FILTER, filter?.effect?.path, filter?.effect?.resId)
        } else {
            // The first step of a dummy blend applies the dummy and stores a clone of it. Later
            // steps copy that dummy's internal order and id onto `filter`.
            if (!hasOldFilter) {
                if (addedMockedOldFilter == null) {
                    editor.applyFilter(oldFilter!!, false)
                    filter!!.segment!!.internalOrder = oldFilter!!.segment!!.internalOrder
                    filter!!.segment!!.internalId = oldFilter!!.segment!!.internalId
                    addedMockedOldFilter = oldFilter!!.clone()
                } else {
                    filter!!.segment!!.internalOrder = addedMockedOldFilter!!.segment!!.internalOrder
                    filter!!.segment!!.internalId = addedMockedOldFilter!!.segment!!.internalId
                }
            }

            // For example, direction 0 with percent 30 calls modifyFilter(oldFilter, filter, 30),
            // while direction 1 calls modifyFilter(filter, oldFilter, 30).
            if (direction == 0) {
                editor.modifyFilter(oldFilter, filter, percent)
            } else {
                editor.modifyFilter(filter, oldFilter, percent)
            }
        }
    }

    /**
     * Only the final step is undone; intermediate blend steps leave the editor untouched on undo.
     * Undo removes the new filter, then restores a real old filter or clears the shared dummy
     * reference.
     */
    override fun undoCommand() {
        if (isEnd) {
            editor.removeFilter(filter, false)
            controller.removeSeparatedFilter(order, filter!!)
            if (hasOldFilter) {
                controller.addSeparatedFilter(order, oldFilter!!)
                editor.applyFilter(oldFilter!!, false)
            } else {
                addedMockedOldFilter = null
            }
        }
    }
}
