/*
 * Removes one audio clip, found by track order and outer id, from the editor and the edit data,
 * and re-appends it on undo. A config overload must run before doCommand so that the clip and its
 * order are known.
 */
package com.iqiyi.muses.core.commands.music;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.nle.NleProxy;

public final class RemoveMusicCommand extends EditorCommand {

    public Mediator.AudioMediator oldAudioMediator;
    public int order;

    public RemoveMusicCommand(CommonEditDataController controller, NleProxy proxy, CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    /**
     * Does the same lookup as the int overload, taking order and identify from the music info.
     */
    public final void config(EditorStruct.MusicInfo musicInfo) {
        order = musicInfo.order;
        oldAudioMediator = controller.getAudioClipByOuterId(order, musicInfo.identify);
    }

    @Override
    public void doCommand() {
        // Skips when the clip was not found or lacks a segment or audio; undo uses the identical
        // guard, so do and undo stay symmetric.
        if (oldAudioMediator != null && oldAudioMediator.getSegment() != null
                && oldAudioMediator.getAudio() != null) {
            editor.removeAudio(oldAudioMediator);
            controller.removeAudioClip(order, oldAudioMediator);
        }
    }

    @Override
    public void undoCommand() {
        if (oldAudioMediator != null && oldAudioMediator.getSegment() != null
                && oldAudioMediator.getAudio() != null) {
            controller.appendAudioClip(order, oldAudioMediator);
            editor.appendAudio(oldAudioMediator);
        }
    }

    // Looks up the audio clip by its outer id on the given track order.
    public final void config(int order, int identify) {
        this.order = order;
        oldAudioMediator = controller.getAudioClipByOuterId(order, identify);
    }
}
