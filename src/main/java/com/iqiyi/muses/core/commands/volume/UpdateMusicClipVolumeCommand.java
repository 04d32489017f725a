/*
 * Sets the volume of one music clip, found by its outer id, and undoes the change by writing back
 * the volume read at configure time. config resolves the audio mediator once and keeps it.
 * doCommand and undoCommand then mutate that same mediator's segment and hand it to
 * editor.updateVolume.
 */
package com.iqiyi.muses.core.commands.volume;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.nle.NleProxy;

import java.util.Objects;

public final class UpdateMusicClipVolumeCommand extends EditorCommand {

    public int newVolume;
    public int musicOuterId;
    /**
     * Stays 0 when config finds a mediator without a segment.
     */
    public int oldVolume;
    public Mediator.AudioMediator audioMediator;

    public UpdateMusicClipVolumeCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int newVolume, int musicOuterId) {
        this.newVolume = newVolume;
        this.musicOuterId = musicOuterId;

        audioMediator = controller.getAudioClipByOuterId(musicOuterId);
        // When no clip matches musicOuterId, audioMediator stays null and both doCommand and
        // undoCommand do nothing.
        if (this.audioMediator != null && Objects.requireNonNull(audioMediator).getSegment() != null) {
            oldVolume = Objects.requireNonNull(audioMediator.getSegment()).volume;
        }
    }

    @Override
    public void doCommand() {
        // Only the mediator is null-checked; a mediator whose segment is null makes requireNonNull
        // throw here.
        if (audioMediator != null) {
            Objects.requireNonNull(audioMediator.getSegment()).volume = newVolume;
            editor.updateVolume(audioMediator);
        }
    }

    @Override
    public void undoCommand() {
        if (audioMediator != null) {
            Objects.requireNonNull(audioMediator.getSegment()).volume = oldVolume;
            editor.updateVolume(audioMediator);
        }
    }
}
