/*
 * Toggles the project-wide mute flag and re-applies volume to every video track and audio segment
 * in the editor, with undo running the same logic toward the earlier flag. config records the
 * requested state and reads the current allMute from the settings, treating missing settings as
 * unmuted. doCommand and undoCommand share one shape: update the controller's flag and stored
 * segment volumes first, then walk the video tracks and the audio tracks and push volumes to the
 * editor. Muting sends zero everywhere, while unmuting sends each segment's stored volume.
 */
package com.iqiyi.muses.core.commands.volume;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class SetMuteCommand extends EditorCommand {

    public boolean newMute;

    public boolean oldMute;

    public SetMuteCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    /**
     * Must be called before doCommand; oldMute is sampled here, so undo returns to the flag as it
     * was at configure time.
     */
    public final void config(boolean newMute) {
        this.newMute = newMute;

        MuseTemplateBean.TemplateSetting settings = controller.getSettings();
        this.oldMute = settings != null && settings.allMute;
    }

    @Override
    public void doCommand() {
        // Equal states touch neither the controller nor the editor; for example config(true) on a
        // project whose allMute is already true makes both do and undo no-ops.
        if (newMute == oldMute) {
            // mute state unchanged
            return;
        }
        // Controller data changes before any editor call, so the unmute branch below reads
        // segment.volume after restoreAllAudioSegmentsVolume has run.
        controller.setAllMute(newMute);
        if (newMute) {
            controller.muteAllAudioSegments();

            // 更新所有 video 的音量
            Iterable<MuseTemplateBean.TemplateTrack> videoTracks = controller.getVideoTracks();
            if (videoTracks != null) {
                for (MuseTemplateBean.TemplateTrack track : videoTracks) {
                    // Video is silenced per track, addressed by the track's order, not per
                    // segment.
                    editor.updateVolume(track.order, 0);
                }
            }

            // 更新所有 audio 的音量
            Iterable<MuseTemplateBean.TemplateTrack> audioTracks = controller.getAudioTracks();
            if (audioTracks != null) {
                // Segments from every audio track are gathered into one list, then each is zeroed
                // by its internalOrder.
                List<MuseTemplateBean.Segment> allSegments = new ArrayList<>();
                for (MuseTemplateBean.TemplateTrack track : audioTracks) {
                    CollectionsKt.addAll(allSegments, track.segments);
                }
                for (MuseTemplateBean.Segment segment : allSegments) {
                    editor.updateVolume(segment.internalOrder, 0);
                }
            }
        } else {
            controller.restoreAllAudioSegmentsVolume();

            // 更新所有 video 的音量
            Iterable<MuseTemplateBean.TemplateTrack> videoTracks = controller.getVideoTracks();
            if (videoTracks != null) {
                for (MuseTemplateBean.TemplateTrack track : videoTracks) {
                    Iterable<MuseTemplateBean.Segment> segments = track.segments;
                    if (segments == null) {
                        continue;
                    }
                    for (MuseTemplateBean.Segment curSegment : segments) {
                        // Video volume is restored per segment: the mediator wraps an empty Audio
                        // and a new Segment built from curSegment. Its internalOrder is set to the
                        // track's order and its internalId to the segment's audioInternalId, so
                        // the editor targets that segment's audio. Setting these fields on the new
                        // Segment leaves curSegment itself unchanged.
                        Mediator.AudioMediator mediator = new Mediator.AudioMediator(
                                new MuseTemplateBean.Audio(),
                                new MuseTemplateBean.Segment(curSegment)
                        );
                        Objects.requireNonNull(mediator.getSegment()).internalOrder = track.order;
                        Objects.requireNonNull(mediator.getSegment()).internalId = curSegment.audioInternalId;
                        editor.updateVolume(mediator);
                    }
                }
            }

            // 更新所有 audio 的音量
            Iterable<MuseTemplateBean.TemplateTrack> audioTracks = controller.getAudioTracks();
            if (audioTracks != null) {
                List<MuseTemplateBean.Segment> allSegments = new ArrayList<>();
                for (MuseTemplateBean.TemplateTrack track : audioTracks) {
                    CollectionsKt.addAll(allSegments, track.segments);
                }
                for (MuseTemplateBean.Segment segment : allSegments) {
                    // Audio segments get back the volume held in the controller's data rather than
                    // zero.
                    editor.updateVolume(segment.internalOrder, segment.volume);
                }
            }
        }
    }

    @Override
    public void undoCommand() {
        if (newMute == oldMute) {
            // mute state unchanged
            return;
        }
        controller.setAllMute(oldMute);
        if (oldMute) {
            controller.muteAllAudioSegments();

            // 更新所有 video 的音量
            Iterable<MuseTemplateBean.TemplateTrack> videoTracks = controller.getVideoTracks();
            if (videoTracks != null) {
                for (MuseTemplateBean.TemplateTrack track : videoTracks) {
                    editor.updateVolume(track.order, 0);
                }
            }

            // 更新所有 audio 的音量
            Iterable<MuseTemplateBean.TemplateTrack> audioTracks = controller.getAudioTracks();
            if (audioTracks != null) {
                List<MuseTemplateBean.Segment> allSegments = new ArrayList<>();
                for (MuseTemplateBean.TemplateTrack track : audioTracks) {
                    CollectionsKt.addAll(allSegments, track.segments);
                }
                for (MuseTemplateBean.Segment segment : allSegments) {
                    editor.updateVolume(segment.internalOrder, 0);
                }
            }
        } else {
            // The unmute branch restores the controller's segment volumes first so the loops below
            // read them.
            controller.restoreAllAudioSegmentsVolume();

            // 更新所有 video 的音量
            Iterable<MuseTemplateBean.TemplateTrack> videoTracks = controller.getVideoTracks();
            if (videoTracks != null) {
                for (MuseTemplateBean.TemplateTrack track : videoTracks) {
                    Iterable<MuseTemplateBean.Segment> segments = track.segments;
                    if (segments == null) {
                        continue;
                    }
                    for (MuseTemplateBean.Segment curSegment : segments) {
                        Mediator.AudioMediator mediator = new Mediator.AudioMediator(
                                new MuseTemplateBean.Audio(),
                                new MuseTemplateBean.Segment(curSegment)
                        );
                        Objects.requireNonNull(mediator.getSegment()).internalOrder = track.order;
                        Objects.requireNonNull(mediator.getSegment()).internalId = curSegment.audioInternalId;
                        editor.updateVolume(mediator);
                    }
                }
            }

            // 更新所有 audio 的音量
            Iterable<MuseTemplateBean.TemplateTrack> audioTracks = controller.getAudioTracks();
            if (audioTracks != null) {
                List<MuseTemplateBean.Segment> allSegments = new ArrayList<>();
                for (MuseTemplateBean.TemplateTrack track : audioTracks) {
                    CollectionsKt.addAll(allSegments, track.segments);
                }
                for (MuseTemplateBean.Segment segment : allSegments) {
                    editor.updateVolume(segment.internalOrder, segment.volume);
                }
            }
        }
    }
}
