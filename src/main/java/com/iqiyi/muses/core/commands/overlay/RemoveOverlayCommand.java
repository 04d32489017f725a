/*
 * Removes one sticker overlay, found by track order and id, from the editor and the edit data, and
 * adds the same sticker back on undo. A config overload must run first to resolve the sticker and
 * its order.
 */
package com.iqiyi.muses.core.commands.overlay;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.nle.NleProxy;

public final class RemoveOverlayCommand extends EditorCommand {

    public Mediator.StickerMediator stickerMediator;
    public int order;

    public RemoveOverlayCommand(CommonEditDataController controller, NleProxy proxy, CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    /**
     * Reads order and identify from the overlay info and resolves the sticker as the int overload
     * does.
     */
    public final void config(EditorStruct.OverlayInfo overlayInfo) {
        order = overlayInfo.order;
        stickerMediator = controller.getStickerMediator(order, overlayInfo.identify);
    }

    @Override
    public void doCommand() {
        // A missing sticker, sticker body or segment turns both do and undo into no-ops, since
        // undo repeats this guard.
        if (stickerMediator != null && stickerMediator.getSticker() != null
                && stickerMediator.getSegment() != null) {
            editor.removeOverlay(stickerMediator);
            controller.removeStickerMediator(order, stickerMediator);
        }
    }

    @Override
    public void undoCommand() {
        if (stickerMediator != null && stickerMediator.getSticker() != null
                && stickerMediator.getSegment() != null) {
            controller.addStickerMediator(order, stickerMediator);
            editor.applyOverlay(stickerMediator);
        }
    }

    // Looks up the sticker by its id on the given track order.
    public final void config(int order, int identify) {
        this.order = order;
        stickerMediator = controller.getStickerMediator(order, identify);
    }
}
