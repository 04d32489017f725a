/*
 * Wraps adding one sticker overlay as an undoable editor command. One of the config overloads must
 * run first. It sets the order and the sticker mediator, either by converting an overlay
 * description or by cloning a given mediator, and preloads the sticker resource when its path ends
 * in .gif or .zip. doCommand records the mediator in the controller under that order, applies it
 * to the editor, and then reports the sticker path and resource id to statistics. undoCommand
 * reverses this, removing the overlay from the editor before the controller.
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

class AddOverlayCommand(
        controller: CommonEditDataController,
        proxy: NleProxy,
        info: EditorCommand.CommandInfo
) : EditorCommand(controller, proxy, info) {

    @JvmField
    var order = 0
    @JvmField
    var stickerMediator: Mediator.StickerMediator? = null

    /**
     * Builds the mediator from the overlay description. A path ending in neither .gif nor .zip, or
     * a null sticker or path, skips preloading.
     */
    fun config(overlayInfo: EditorStruct.OverlayInfo) {
        order = overlayInfo.order
        stickerMediator = DataConverter.INSTANCE.overlayInfo2StickerMediator(overlayInfo)
        // Preload type 0 for gif stickers, 1 for zip stickers
        when {
            stickerMediator?.sticker?.path?.endsWith(".gif") == true -> controller.preloadResourceSilently(
                stickerMediator?.sticker?.path,
                0
            )
            stickerMediator?.sticker?.path?.endsWith(".zip") == true -> controller.preloadResourceSilently(
                stickerMediator?.sticker?.path,
                1
            )
        }
    }

    fun config(order: Int, stickerMediator: Mediator.StickerMediator) {
        this.order = order
        // Stores a clone instead of the caller's mediator, while the preload below still reads the
        // path from the argument.
        this.stickerMediator = stickerMediator.clone()
        when {
            stickerMediator.sticker?.path?.endsWith(".gif") == true -> controller.preloadResourceSilently(
                stickerMediator.sticker?.path,
                0
            )
            stickerMediator.sticker?.path?.endsWith(".zip") == true -> controller.preloadResourceSilently(
                stickerMediator.sticker?.path,
                1
            )
        }
    }

    override fun doCommand() {
        // Throws if no config overload ran first, because stickerMediator is still null.
        controller.addStickerMediator(order, stickerMediator!!)
        editor.applyOverlay(stickerMediator)
        MusesStats.resStats.sendOnApply(ResType.STICKER, stickerMediator?.sticker?.path, stickerMediator?.sticker?.resId)
    }

    override fun undoCommand() {
        // The editor drops the overlay before the controller drops its record for the same order,
        // the reverse of doCommand.
        editor.removeOverlay(stickerMediator!!)
        controller.removeStickerMediator(order, stickerMediator!!)
    }

}
