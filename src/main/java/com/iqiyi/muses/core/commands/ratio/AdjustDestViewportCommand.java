/*
 * Resizes the editing canvas and realigns clipped image effects to it. doCommand sets the canvas
 * size, takes the image effects whose destination viewport the controller adjusted for the same
 * width and height, and sends each one back to the editor.
 */
package com.iqiyi.muses.core.commands.ratio;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.nle.NleProxy;

public final class AdjustDestViewportCommand extends ClipCommand {

    /**
     * Width and height default to a 720 by 1280 portrait canvas until config replaces them.
     */
    public int width = 720;

    public int height = 1280;

    public AdjustDestViewportCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void doCommand() {
        controller.setCanvasSize(width, height);
        Iterable<Mediator.EffectMediator> iterable = controller.adjustClippedImageEffectDestViewport(this.width, this.height);
        for (Mediator.EffectMediator effectMediator : iterable) {
            editor.modifyImageEffect(effectMediator, true);
        }
    }

    @Override
    public void undoCommand() {
    }
}
