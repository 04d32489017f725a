/*
 * Wraps replacing one existing sticker overlay with new settings as an undoable editor command.
 * config builds or clones the new mediator and looks up the current one in the controller by order
 * and outer id. It then copies the current mediator's internal order and id onto the new one.
 * doCommand and undoCommand swap the two mediators in the controller. When the sticker path is
 * unchanged, the editor overlay is modified in place. Otherwise the outgoing overlay is removed
 * and the incoming one applied, and doCommand preloads the new resource first. Both commands do
 * nothing when no existing segment was found.
 */
package com.iqiyi.muses.core.commands.overlay

import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

class ModifyOverlayCommand(
        controller: CommonEditDataController,
        proxy: NleProxy,
        info: EditorCommand.CommandInfo
) : EditorCommand(controller, proxy, info) {
    @JvmField
    var order = 0
    @JvmField
    var old: Mediator.StickerMediator? = null
    @JvmField
    var new: Mediator.StickerMediator? = null

    fun config(overlayInfo: EditorStruct.OverlayInfo) {
        order = overlayInfo.order
        new = DataConverter.INSTANCE.overlayInfo2StickerMediator(overlayInfo)
        // Looks up the existing mediator by the overlay's identify value. old stays null when
        // nothing matches, which turns both commands into no-ops.
        old = controller.getStickerMediator(order, overlayInfo.identify)
        // Keep the internal order and id of the segment being replaced
        if (old?.segment != null && old?.sticker != null) {
            // Throws if the converted mediator has no segment, because the copy only checks old.
            new!!.segment!!.internalOrder = old!!.segment!!.internalOrder
            new!!.segment!!.internalId = old!!.segment!!.internalId
        }
    }

    fun config(order: Int, stickerMediator: Mediator.StickerMediator) {
        this.order = order
        new = stickerMediator.clone()
        // Throws here if the given mediator has no segment, because its outer id is required for
        // the lookup.
        old = controller.getStickerMediator(order, stickerMediator.segment!!.outerId)
        if (old?.segment != null && old?.sticker != null) {
            new!!.segment!!.internalOrder = old!!.segment!!.internalOrder
            new!!.segment!!.internalId = old!!.segment!!.internalId
        }
    }

    override fun doCommand() {
        if (old?.segment == null) {
            return
        }
        // Paths are compared exactly. For example, old a.gif and new a.gif take the in-place
        // modify, while new b.zip is preloaded with type 1 and re-applied.
        if (old!!.sticker!!.path == new!!.sticker!!.path) {
            controller.modifyStickerMediator(order, new!!, old!!)
            editor.modifyOverlay(new)
        } else {
            when {
                new?.sticker?.path?.endsWith(".gif") == true -> controller.preloadResourceSilently(
                    new?.sticker?.path,
                    0
                )
                new?.sticker?.path?.endsWith(".zip") == true -> controller.preloadResourceSilently(
                    new?.sticker?.path,
                    1
                )
            }
            // The controller swaps in the new mediator between removing the old overlay and
            // applying the new one.
            editor.removeOverlay(old!!)
            controller.modifyStickerMediator(order, new!!, old!!)
            editor.applyOverlay(new!!)
        }
        MusesStats.resStats.sendOnApply(ResType.STICKER, new?.sticker?.path, new?.sticker?.resId)
    }

    override fun undoCommand() {
        if (old?.segment == null) {
            return
        }
        // Unlike doCommand, this also guards against a null old sticker before the path
        // comparison.
        if (old?.sticker == null) {
            return
        }
        if (old!!.sticker!!.path == new!!.sticker!!.path) {
            controller.modifyStickerMediator(order, old!!, new!!)
            editor.modifyOverlay(old)
        } else {
            // Mirrors doCommand's path-change branch with old and new swapped, but the old
            // resource is not preloaded again.
            editor.removeOverlay(new!!)
            controller.modifyStickerMediator(order, old!!, new!!)
            editor.applyOverlay(old!!)
        }
    }

}
