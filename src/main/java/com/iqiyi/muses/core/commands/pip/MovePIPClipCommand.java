/*
 * Moves a picture-in-picture video clip from one track order and position to another, possibly
 * with a new timeline start, and reverses the move on undo. config records the source and target
 * and reads the clip's current start as oldStartTime, which undo restores. When the start changes,
 * the moved clip is refreshed in the editor, and for clips with background music its audio is
 * regenerated for the new track. Both directions end by adjusting attached effects and overlays
 * when auto-adjust is enabled.
 */
package com.iqiyi.muses.core.commands.pip;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

public final class MovePIPClipCommand extends ClipCommand {

    public int fromOrder;
    public int fromPos;
    public int toOrder;
    public int toPos;
    /**
     * This is the requested timeline start at the target; oldStartTime holds the source segment's
     * start as read in config.
     */
    public int startTime;
    public int oldStartTime;

    public MovePIPClipCommand(CommonEditDataController controller, NleProxy proxy, CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    @Override
    public void doCommand() {
        controller.movePipVideoClip(fromOrder, fromPos, toOrder, toPos, startTime);
        // The moved clip is refreshed in the editor only when the start time differs; with
        // oldStartTime 1000 and startTime 1000, only the data move and the effect adjustment run.
        if (oldStartTime != startTime) {
            Mediator.VideoMediator videoMediator = controller.getVideoMediator(toOrder, toPos);
            if (videoMediator != null) {
                editor.modifyClip(videoMediator);
                if (videoMediator.getVideo().itemType == 1
                        && videoMediator.getVideo().hasBgMusic) {
                    // The audio generated for the old track order is removed before the audio for
                    // the new order is appended, which moves the clip's music in the editor from
                    // one track order to the other.
                    Mediator.AudioMediator oldAudio =
                            controller.generateAudioMediator(fromOrder, videoMediator);
                    editor.removeAudio(oldAudio);
                    Mediator.AudioMediator newAudio =
                            controller.generateAudioMediator(toOrder, videoMediator);
                    editor.appendAudio(newAudio);
                }
            }
        }
        if (controller.isEnableAttachedEffectAutoAdjust()) {
            adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                    controller.adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange());
        }
    }

    @Override
    public void undoCommand() {
        // Undo runs the same move with source and target swapped and uses the recorded
        // oldStartTime, then mirrors the audio swap in the reverse direction.
        controller.movePipVideoClip(toOrder, toPos, fromOrder, fromPos, oldStartTime);
        if (oldStartTime != startTime) {
            Mediator.VideoMediator videoMediator = controller.getVideoMediator(fromOrder, fromPos);
            if (videoMediator != null) {
                editor.modifyClip(videoMediator);
                if (videoMediator.getVideo().itemType == 1
                        && videoMediator.getVideo().hasBgMusic) {
                    Mediator.AudioMediator oldAudio =
                            controller.generateAudioMediator(toOrder, videoMediator);
                    editor.removeAudio(oldAudio);
                    Mediator.AudioMediator newAudio =
                            controller.generateAudioMediator(fromOrder, videoMediator);
                    editor.appendAudio(newAudio);
                }
            }
        }
        if (controller.isEnableAttachedEffectAutoAdjust()) {
            adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                    controller.adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange());
        }
    }

    public final void config(int fromOrder, int fromPos, int toOrder, int toPos, int startTime) {
        this.fromOrder = fromOrder;
        this.fromPos = fromPos;
        this.toOrder = toOrder;
        this.toPos = toPos;
        this.startTime = startTime;
        MuseTemplateBean.TemplateTrack templateTrack = controller.getVideoTrack(fromOrder);
        MuseTemplateBean.Segment segment = null;
        if (templateTrack != null) {
            segment = TemplateBeanExtensionsKt.getSegment(templateTrack, fromPos);
        }
        // A missing track or segment yields 0, so a move whose startTime is also 0 skips the
        // editor refresh.
        oldStartTime = segment == null ? 0 : segment.getTimeLineStart();
    }
}
