/*
 * Removes every audio clip on one track order and re-appends them on undo; config must set the
 * order before doCommand.
 */
package com.iqiyi.muses.core.commands.music;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.nle.NleProxy;

import java.util.List;

public final class RemoveMusicsCommand extends EditorCommand {

    public List<Mediator.AudioMediator> audioMediators;
    public int order;

    public RemoveMusicsCommand(CommonEditDataController controller, NleProxy proxy, CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    /**
     * The type argument is used directly as the track order.
     */
    public final void config(int type) {
        order = type;
    }

    @Override
    public void doCommand() {
        List<Mediator.AudioMediator> audios = controller.removeAudioClips(order);
        if (audios != null) {
            // The removed list is kept only when it is non-null, so undo has nothing to restore
            // after a removal that returned null.
            audioMediators = audios;
            for (Mediator.AudioMediator audioMediator : audios) {
                editor.removeAudio(audioMediator);
            }
        }
    }

    @Override
    public void undoCommand() {
        if (audioMediators != null) {
            for (Mediator.AudioMediator audioMediator : audioMediators) {
                // Clips are re-appended in the order the removal returned them, each to the edit
                // data first and then to the editor.
                controller.appendAudioClip(order, audioMediator);
                editor.appendAudio(audioMediator);
            }
        }
    }
}
