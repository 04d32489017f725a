/*
 * An undoable editor command that replaces the video clip at a track order and position with a new
 * version. It keeps the data held by CommonEditDataController and the clips in the editor in step.
 * One of the two config overloads must run first: it reads the current video and background-audio
 * mediators from the controller, builds the replacement ones, and copies the old segment's
 * identity fields into them. doCommand writes the change into the controller, then either swaps
 * the clip in the editor when the source path differs or modifies it in place; undoCommand repeats
 * those steps with old and new exchanged. When the segment's start or end moves, following clips,
 * transitions and attached effects are readjusted.
 */
package com.iqiyi.muses.core.commands.clip;

import android.text.TextUtils;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.converter.DataConverter;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.nle.NleProxy;

public final class ModifyClipCommand extends ClipCommand {
    /**
     * Track order used for every controller lookup; in doCommand and undoCommand, order 0 selects
     * the main-video effect adjustment and any other value the picture-in-picture one.
     */
    public int order;
    /**
     * Index of the clip within its order, passed with order to every controller lookup and to
     * adjustFollowingClipsWithBgm.
     */
    public int position;
    /**
     * When true, transitions are not relaid out and dummy image-effect inputs are not updated even
     * if the timeline changed.
     */
    public boolean fromNewTemplate;

    /**
     * Old and new mediators are captured by config; doCommand moves the controller from old to
     * new, and undoCommand from new back to old.
     */
    public Mediator.VideoMediator oldMediator;
    public Mediator.AudioMediator oldAudioMediator;
    public Mediator.VideoMediator newMediator;
    public Mediator.AudioMediator newAudioMediator;
    /**
     * Set only by the first config overload when the clip comes from an old template; a non-null
     * value makes doCommand take its early-return template branch.
     */
    public OriginalVideoClip oldTemplateClip;

    public ModifyClipCommand(CommonEditDataController controller,
        NleProxy nleProxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, nleProxy, commandInfo);
    }

    /**
     * For an old-template clip, only a copy of the clip and the current mediators are stored, and
     * the new mediator is built later in doCommand. Otherwise the new mediator is converted from
     * the clip at once and given the old segment's identity.
     */
    public final void config(OriginalVideoClip clip, int position,
        MuseMediaInfo.VideoSize videoSize) {
        Mediator.VideoMediator mediator;
        this.position = position;

        order = clip.order;
        fromNewTemplate = clip.fromNewTemplate;

        if (clip.fromOldTemplate) {
            oldTemplateClip = clip.copyWithInternalInfo();
            oldMediator = controller.getVideoMediator(clip.order, position);
            oldAudioMediator = controller.getBgmAudioMediator(order, position);
        } else {
            mediator = DataConverter.INSTANCE.videoClipInfo2VideoMediator(clip);
            this.newMediator = mediator;
            // The converted mediator's width and height are overwritten with the supplied
            // videoSize.
            mediator.getVideo().width = videoSize.width;
            newMediator.getVideo().height = videoSize.height;

            this.oldMediator = controller.getVideoMediator(clip.order, position);
            // Background audio is derived from the new mediator and may be null; the later null
            // checks and doCommand's audio branches depend on that.
            this.newAudioMediator = controller.generateAudioMediator(order, this.newMediator);
            this.oldAudioMediator = controller.getBgmAudioMediator(order, position);

            // Copying the internal order, ids, extra resource references and segment id makes the
            // new segment take the old one's slot. If either segment is missing, the new mediator
            // keeps the ids produced by the converter.
            if (newMediator != null && newMediator.getSegment() != null && oldMediator != null && oldMediator.getSegment() != null) {
                newMediator.getSegment().internalOrder = oldMediator.getSegment().internalOrder;
                newMediator.getSegment().internalId = oldMediator.getSegment().internalId;
                newMediator.getSegment().audioInternalId = oldMediator.getSegment().audioInternalId;
                newMediator.getSegment().extraResRefs = oldMediator.getSegment().extraResRefs;
                newMediator.getSegment().extraResInternalInfo = oldMediator.getSegment().extraResInternalInfo;
                newMediator.getSegment().id = oldMediator.getSegment().id;

                // Audio identity is copied only when both audio mediators exist; audioInternalId
                // is not copied to the audio segment.
                if (newAudioMediator != null && oldAudioMediator != null) {
                    if (newAudioMediator != null
                        && newAudioMediator.getSegment() != null) {
                        newAudioMediator.getSegment().internalOrder = (oldAudioMediator == null ? null
                            : oldAudioMediator.getSegment() == null ? null
                                : oldAudioMediator.getSegment().internalOrder);
                    }
                    if (newAudioMediator != null
                        && newAudioMediator.getSegment() != null) {
                        newAudioMediator.getSegment().internalId = (oldAudioMediator == null ? null
                            : oldAudioMediator.getSegment() == null ? null
                                : oldAudioMediator.getSegment().internalId);
                    }
                    if (newAudioMediator != null
                        && newAudioMediator.getSegment() != null) {
                        newAudioMediator.getSegment().extraResRefs = (oldAudioMediator == null ? null
                            : oldAudioMediator.getSegment() == null ? null
                                : oldAudioMediator.getSegment().extraResRefs);
                    }
                }
            }
        }
    }

    /**
     * Same setup as the other overload, but it starts from an existing mediator and stores its
     * clone() rather than the argument itself. Because oldTemplateClip stays null, doCommand
     * always takes the general branch.
     */
    public final void config(int order, int position,
        Mediator.VideoMediator videoMediator) {
        this.position = position;

        this.order = order;
        this.newMediator = videoMediator.clone();
        this.oldMediator = controller.getVideoMediator(order, position);
        this.newAudioMediator = controller.generateAudioMediator(order, this.newMediator);
        this.oldAudioMediator = controller.getBgmAudioMediator(order, position);

        if (newMediator != null && newMediator.getSegment() != null && oldMediator != null && oldMediator.getSegment() != null) {
            newMediator.getSegment().internalOrder = oldMediator.getSegment().internalOrder;
            newMediator.getSegment().internalId = oldMediator.getSegment().internalId;
            newMediator.getSegment().audioInternalId = oldMediator.getSegment().audioInternalId;
            newMediator.getSegment().extraResRefs = oldMediator.getSegment().extraResRefs;
            newMediator.getSegment().extraResInternalInfo = oldMediator.getSegment().extraResInternalInfo;
            newMediator.getSegment().id = oldMediator.getSegment().id;

            if (newAudioMediator != null && oldAudioMediator != null) {
                if (newAudioMediator != null
                    && newAudioMediator.getSegment() != null) {
                    newAudioMediator.getSegment().internalOrder = (oldAudioMediator == null ? null
                        : oldAudioMediator.getSegment() == null ? null
                            : oldAudioMediator.getSegment().internalOrder);
                }
                if (newAudioMediator != null
                    && newAudioMediator.getSegment() != null) {
                    newAudioMediator.getSegment().internalId = (oldAudioMediator == null ? null
                        : oldAudioMediator.getSegment() == null ? null
                            : oldAudioMediator.getSegment().internalId);
                }
                if (newAudioMediator != null
                    && newAudioMediator.getSegment() != null) {
                    newAudioMediator.getSegment().extraResRefs = (oldAudioMediator == null ? null
                        : oldAudioMediator.getSegment() == null ? null
                            : oldAudioMediator.getSegment().extraResRefs);
                }
            }
        }
    }

    /**
     * Returns true when the start or the end differs; for example, old 0..5000 and new 0..4000
     * gives true. Both segments must be non-null, which holds because it is only called inside the
     * guarded blocks.
     */
    private final boolean isTimelineChanged() {
        return !(oldMediator.getSegment().getTimeLineStart() == newMediator.getSegment().getTimeLineStart() &&
            oldMediator.getSegment().getTimeLineEnd() == newMediator.getSegment().getTimeLineEnd());
    }

    @Override
    public void doCommand() {
        // The new mediator for an old-template clip is rebuilt from the stored copy here, so
        // undoCommand later works against this rebuilt mediator.
        if (oldTemplateClip != null) {
            Mediator.VideoMediator mediator =
                DataConverter.INSTANCE.videoClipInfo2VideoMediator(oldTemplateClip);
            newMediator = mediator;
            // The controller is updated before the editor, with oldMediator as the entry being
            // replaced.
            controller.modifyVideoClip(order, position, oldMediator, mediator);
            // A different path means a different source, so the old clip and, if it had background
            // music, its audio are removed before the new clip is appended.
            if (!TextUtils.equals(mediator.getVideo().path, oldMediator.getVideo().path)) {
                editor.removeClip(oldMediator.getSegment());
                if (oldMediator.getVideo().hasBgMusic) {
                    editor.removeAudio(oldAudioMediator);
                }
                editor.appendClip(mediator);
            } else {
                // Same source: keep the old volume
                if (mediator.getVideo().hasBgMusic) {
                    if (mediator.getSegment() != null) {
                        mediator.getSegment().volume = oldMediator.getSegment().volume;
                    }
                }
                editor.modifyClip(mediator);
                if (mediator.getVideo().hasBgMusic) {
                    // The old audio mediator is reused as the new one, so undo restores the same
                    // audio object.
                    newAudioMediator = oldAudioMediator;
                    editor.modifyAudio(newAudioMediator);
                }
            }
            // The template branch returns here and skips the timeline and effect readjustment
            // below.
            return;
        }

        // Nothing happens unless both mediators have a video and a segment.
        if (newMediator.getVideo() != null
            && newMediator.getSegment() != null
            && oldMediator.getVideo() != null && oldMediator.getSegment() != null) {
            controller.modifyVideoClip(order, position, oldMediator, newMediator);
            // A null new path is handled as an in-place modify rather than a replacement.
            if (newMediator.getVideo().path != null
                && !TextUtils.equals(newMediator.getVideo().path, oldMediator.getVideo().path)) {
                // should clear keep ratio effect
                Mediator.EffectMediator keepRatio = controller.getKeepRatioEffectMediator(oldMediator.getSegment());
                // The keep-ratio effect of the old segment is removed from both the editor and the
                // controller before the clip itself goes.
                if (keepRatio != null) {
                    editor.removeImageEffect(keepRatio);
                    controller.removeKeepRatioEffect(keepRatio);
                }
                editor.removeClip(oldMediator.getSegment());
                if (oldMediator.getVideo().hasBgMusic) {
                    editor.removeAudio(oldAudioMediator);
                }
                editor.appendClip(newMediator);
                if (newMediator.getVideo().hasBgMusic && newAudioMediator != null
                    && newAudioMediator.getSegment() != null) {
                    // keep the clip silent while the video, its track or everything is muted
                    if ((controller.getSettings() != null && controller.getSettings().videoMute) || controller.isVideoTrackMute(order)) {
                        // The old segment's volume is saved as lastNonzeroVolume before the clip
                        // and its audio are set to 0. Video mute or track mute is checked first,
                        // and allMute gives the same result.
                        newAudioMediator.getSegment().volume = 0;
                        newMediator.getSegment().lastNonzeroVolume = oldMediator.getSegment().volume;
                        newMediator.getSegment().volume = 0;
                    } else if ((controller.getSettings() != null && controller.getSettings().allMute)) {
                        newAudioMediator.getSegment().volume = 0;
                        newMediator.getSegment().lastNonzeroVolume = oldMediator.getSegment().volume;
                        newMediator.getSegment().volume = 0;
                    }
                    editor.appendAudio(newAudioMediator);
                    // The id is read after appendAudio, linking the new clip segment to the audio
                    // just added.
                    newMediator.getSegment().audioInternalId = newAudioMediator.getSegment().internalId;
                }
                // When the clip's range moved, clips after this position on the same order are
                // shifted.
                if (isTimelineChanged()) {
                    adjustFollowingClipsWithBgm(order, position);
                }
                // Filters and image, voice and audio effects are applied again to the new segment,
                // since it replaced the old clip in the editor.
                applyClippedFilters(newMediator.getSegment());
                applyClippedImageEffects(newMediator.getSegment());
                applyClippedVoiceEffects(order, newMediator.getSegment());
                applyClippedAudioEffects(true, order, newMediator.getSegment());
                // A keep-ratio effect is added only when auto keep-ratio is enabled and the
                // segment has none yet.
                if (controller.isEnableAutoKeepRatio()
                    && !controller.hasKeepRatioEffect(newMediator.getSegment())) {
                    Mediator.EffectMediator keepRatioEffectMediator =
                        controller.addKeepRatioEffect(newMediator.getSegment());
                    editor.applyImageEffect(keepRatioEffectMediator);
                }
            } else {
                // Same source: the clip is modified in place instead of being removed and
                // appended.
                editor.modifyClip(newMediator);
                if (newAudioMediator != null && oldAudioMediator != null) {
                    // With both audio mediators present, the new audio takes the old clip
                    // segment's volume.
                    newAudioMediator.getSegment().volume = oldMediator.getSegment().volume;
                    editor.modifyAudio(newAudioMediator);
                } else {
                    // Only new audio exists, so it is appended under the same mute rules as the
                    // replacement branch.
                    if (newAudioMediator != null) {
                        if ((controller.getSettings() != null && controller.getSettings().videoMute) || controller.isVideoTrackMute(order)) {
                            newAudioMediator.getSegment().volume = 0;
                            newMediator.getSegment().lastNonzeroVolume = oldMediator.getSegment().volume;
                            newMediator.getSegment().volume = 0;
                        } else if ((controller.getSettings() != null && controller.getSettings().allMute)) {
                            newAudioMediator.getSegment().volume = 0;
                            newMediator.getSegment().lastNonzeroVolume = oldMediator.getSegment().volume;
                            newMediator.getSegment().volume = 0;
                        }
                        editor.appendAudio(newAudioMediator);
                        newMediator.getSegment().audioInternalId = newAudioMediator.getSegment().internalId;
                    } else if (oldAudioMediator != null) {
                        editor.removeAudio(oldAudioMediator);
                        newMediator.getSegment().audioInternalId = -1;
                    }
                }

                if (isTimelineChanged()) {
                    adjustFollowingClipsWithBgm(order, position);
                }
            }

            // Transitions and dummy effect inputs follow timeline changes unless the clip came
            // from a new template.
            if (!fromNewTemplate && isTimelineChanged()) {
                relayoutTransitions(order);
                updateDummyImageEffectInputs();
            }
            // Attached effects are readjusted against the main track when order is 0, otherwise
            // against picture-in-picture.
            if (controller.isEnableAttachedEffectAutoAdjust() && isTimelineChanged()) {
                if (order == 0) {
                    adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                        controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange());
                } else {
                    adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                        controller.adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange());
                }
            }
        }
    }

    /**
     * Reverses doCommand using the mediators that config and doCommand left behind; the controller
     * entry goes from newMediator back to oldMediator.
     */
    @Override
    public void undoCommand() {
        if (newMediator.getVideo() != null
            && newMediator.getSegment() != null
            && oldMediator.getVideo() != null && oldMediator.getSegment() != null) {
            controller.modifyVideoClip(order, position, newMediator, oldMediator);
            // The branch is chosen by the same path comparison as doCommand, but here the old path
            // must be non-null for a full replacement.
            if (oldMediator.getVideo().path != null
                && !TextUtils.equals(newMediator.getVideo().path, oldMediator.getVideo().path)) {
                // should clear keep ratio effect
                Mediator.EffectMediator keepRatio = controller.getKeepRatioEffectMediator(newMediator.getSegment());
                if (keepRatio != null) {
                    editor.removeImageEffect(keepRatio);
                    controller.removeKeepRatioEffect(keepRatio);
                }
                editor.removeClip(newMediator.getSegment());
                if (newMediator.getVideo().hasBgMusic) {
                    editor.removeAudio(newAudioMediator);
                }
                editor.appendClip(oldMediator);
                if (oldMediator.getVideo().hasBgMusic && oldAudioMediator != null
                    && oldAudioMediator.getSegment() != null) {
                    // On undo, the mute rules set only the audio volume to 0; the clip's own
                    // volume and lastNonzeroVolume are left unchanged.
                    if ((controller.getSettings() != null && controller.getSettings().videoMute) || controller.isVideoTrackMute(order)) {
                        oldAudioMediator.getSegment().volume = 0;
                    } else if ((controller.getSettings() != null && controller.getSettings().allMute)) {
                        oldAudioMediator.getSegment().volume = 0;
                    }
                    editor.appendAudio(oldAudioMediator);
                    // The restored clip segment is relinked to the id of the old audio after it is
                    // appended again.
                    oldMediator.getSegment().audioInternalId = oldAudioMediator.getSegment().internalId;
                }
                if (isTimelineChanged()) {
                    adjustFollowingClipsWithBgm(order, position);
                }

                // Filters and image, voice and audio effects are applied again to the restored old
                // segment.
                applyClippedFilters(oldMediator.getSegment());
                applyClippedImageEffects(oldMediator.getSegment());
                applyClippedVoiceEffects(order, oldMediator.getSegment());
                applyClippedAudioEffects(true, order, oldMediator.getSegment());
            } else {
                editor.modifyClip(oldMediator);
                // With both audio mediators present, the old audio is modified back only if the
                // old clip had background music and its audio segment exists.
                if (newAudioMediator != null && oldAudioMediator != null) {
                    if (oldMediator.getVideo().hasBgMusic && oldAudioMediator != null
                        && oldAudioMediator.getSegment() != null) {
                        editor.modifyAudio(oldAudioMediator);
                    }
                } else {
                    // Each one-sided audio case is reversed: audio added by doCommand is removed,
                    // and audio removed by doCommand is appended again.
                    if (newAudioMediator != null) {
                        editor.removeAudio(newAudioMediator);
                        newMediator.getSegment().audioInternalId = -1;
                    } else if (oldAudioMediator != null) {
                        editor.appendAudio(oldAudioMediator);
                        oldMediator.getSegment().audioInternalId = oldAudioMediator.getSegment().internalId;
                    }
                }

                if (isTimelineChanged()) {
                    adjustFollowingClipsWithBgm(order, position);
                }
            }

            if (!fromNewTemplate && isTimelineChanged()) {
                relayoutTransitions(order);
                updateDummyImageEffectInputs();
            }
            if (controller.isEnableAttachedEffectAutoAdjust() && isTimelineChanged()) {
                if (order == 0) {
                    adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange());
                } else {
                    adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange());
                }
            }
        }
    }
}
