/*
 * An undoable editor command that adds one separated filter at a given order and removes it again
 * on undo. Old-template filters are kept as FilterInfo and only applied to the editor. All other
 * filters are converted to or cloned as a mediator, recorded in the controller and then applied.
 * `config` must run before `doCommand`.
 */
package com.iqiyi.muses.core.commands.filter

import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil

class AddSeparatedFilterCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    info: EditorCommand.CommandInfo
) : EditorCommand(controller, proxy, info) {
    private var order = 0

    private var filter: Mediator.EffectMediator? = null
    // filters from old templates are applied directly, without a mediator
    private var oldTemplateFilter: EditorStruct.FilterInfo? = null

    fun config(order: Int, filterMediator: Mediator.EffectMediator) {
        this.order = order
        filter = MuseUtil.cloneEffectMediator(filterMediator)
    }

    /**
     * The filter order comes from the FilterInfo itself; a non-old-template filter is converted to
     * a mediator so the controller can track it.
     */
    fun config(filterInfo: EditorStruct.FilterInfo) {
        order = filterInfo.filterOrder
        if (filterInfo.fromOldTemplate) {
            oldTemplateFilter = filterInfo.copyWithInternalInfo()
        } else {
            filter = DataConverter.INSTANCE.filterInfo2EffectMediator(filterInfo)
        }
    }

    override fun doCommand() {
        val oldTemplateFilter = oldTemplateFilter
        if (oldTemplateFilter != null) {
            editor.applyFilter(oldTemplateFilter)
        } else {
            // Throws if neither `config` overload has run.
            controller.addSeparatedFilter(order, filter!!)
            editor.applyFilter(filter, false)
        }

        // On the old-template path `filter` is null, so the stats call receives a null path and
        // resId.
        MusesStats.resStats
            .sendOnApply(ResType.FILTER, filter?.effect?.path, filter?.effect?.resId)
    }

    override fun undoCommand() {
        val oldTemplateFilter = oldTemplateFilter
        if (oldTemplateFilter != null) {
            editor.removeFilter(oldTemplateFilter)
        } else {
            // Undo runs the do steps in reverse: editor first, then controller.
            editor.removeFilter(filter, false)
            controller.removeSeparatedFilter(order, filter!!)
        }
    }
}
