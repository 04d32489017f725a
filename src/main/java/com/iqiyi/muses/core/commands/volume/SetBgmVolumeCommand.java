/*
 * Changes the volume of one segment, chosen by track order and position, both in the template data
 * and in the editor, and puts the earlier volume back on undo. config must run first: it stores
 * the target and captures the segment's current volume. doCommand and undoCommand each look the
 * segment and its audio mediator up again from the controller, write the volume into both, then
 * push the mediator through editor.updateVolume.
 */
package com.iqiyi.muses.core.commands.volume;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

import java.util.Objects;

public class SetBgmVolumeCommand extends ClipCommand {

    public int order;

    public int position;

    public int newVolume;

    public int oldVolume;

    public SetBgmVolumeCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    /**
     * oldVolume is sampled here, so undo restores the volume as it was at configure time, not as
     * it was when doCommand later ran.
     */
    public final void config(int order, int position, int newVolume) {
        this.order = order;
        this.position = position;
        this.newVolume = newVolume;
        // -1 marks a missing segment
        this.oldVolume = -1;

        MuseTemplateBean.TemplateTrack track = controller.getVideoTrack(order);
        // A null track or a position with no segment leaves oldVolume at -1, which turns both
        // doCommand and undoCommand into no-ops.
        MuseTemplateBean.Segment segment = track != null ?
                TemplateBeanExtensionsKt.getSegment(track, position) : null;
        if (segment != null) {
            this.oldVolume = segment.volume;
        }
    }

    @Override
    public void doCommand() {
        if (oldVolume == -1) {
            // no segment was found in config
            return;
        }

        // Lookups are repeated on every call rather than kept from config, so the command acts on
        // whatever segment sits at order and position when it runs.
        Mediator.AudioMediator mediator = controller.getBgmAudioMediator(order, position);
        MuseTemplateBean.TemplateTrack track = controller.getVideoTrack(order);
        MuseTemplateBean.Segment segment = track != null ?
                TemplateBeanExtensionsKt.getSegment(track, position) : null;
        if (segment != null) {
            segment.volume = newVolume;
        }
        // The editor is told only when the mediator has both audio and a segment; otherwise just
        // the template segment changes.
        if (mediator != null && mediator.getAudio() != null && mediator.getSegment() != null) {
            Objects.requireNonNull(mediator.getSegment()).volume = newVolume;
            editor.updateVolume(mediator);
        }
    }

    @Override
    public void undoCommand() {
        if (oldVolume == -1) {
            // no segment was found in config
            return;
        }

        // Mirror of doCommand that writes oldVolume instead, with the same -1 guard and the same
        // two-place update.
        Mediator.AudioMediator mediator = controller.getBgmAudioMediator(order, position);
        MuseTemplateBean.TemplateTrack track = controller.getVideoTrack(order);
        MuseTemplateBean.Segment segment = track != null ?
                TemplateBeanExtensionsKt.getSegment(track, position) : null;
        if (segment != null) {
            segment.volume = oldVolume;
        }
        if (mediator != null && mediator.getAudio() != null && mediator.getSegment() != null) {
            Objects.requireNonNull(mediator.getSegment()).volume = oldVolume;
            editor.updateVolume(mediator);
        }
    }

    /**
     * These accessors change fields without re-reading the segment; for example setOldVolume(-1)
     * disables both do and undo.
     */
    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getNewVolume() {
        return newVolume;
    }

    public final void setNewVolume(int newVolume) {
        this.newVolume = newVolume;
    }

    public final int getOldVolume() {
        return oldVolume;
    }

    public final void setOldVolume(int oldVolume) {
        this.oldVolume = oldVolume;
    }
}
