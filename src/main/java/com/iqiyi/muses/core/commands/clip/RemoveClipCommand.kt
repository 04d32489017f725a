/*
 * Removes one video clip, picked by track order and position, from the edit data and the editor,
 * and can undo that removal. Call config before doCommand. doCommand strips the clip's transition,
 * keep-ratio effect and background audio, removes the clip and shifts the clips after it; on track
 * 0 it also relays transitions and dummy effect inputs. It keeps the removed mediator, the
 * detached effects, stickers and texts, and the picture-in-picture render index in fields, and
 * undoCommand reads these to put everything back in a matching sequence.
 */
package com.iqiyi.muses.core.commands.clip

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.utils.ext.getSegmentCount

class RemoveClipCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    commandInfo: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, commandInfo) {

    // config: meta
    var order: Int = 0
    /**
     * order selects the video track (0 is the base track) and position is the clip index within
     * it; both are read by doCommand and undoCommand.
     */
    var position: Int = 0

    // config: data
    var videoMediator: Mediator.VideoMediator? = null

    // runtime: backups
    var resourceMediatorsDeleted: List<Mediator.ArcaneMediator>? = null
    /**
     * Stays -1 unless doCommand ran on a track above 0 with callingEditDataType 1; undoCommand
     * passes it back to addOrModifyPIPEffect.
     */
    var pipRenderIndexBeforeRemoved: Int = -1

    fun config(order: Int, position: Int) {
        this.order = order
        this.position = position
    }

    /**
     * The transition is handled first because its clip mediator is looked up by order and
     * position, and that lookup must run while the clip is still in the track.
     */
    override fun doCommand() {
        controller.getTransition(order, position)?.let {
            val mediator = controller.getVideoMediator(order, position)!!
            val segment = mediator.segment!!
            removeClippedTransitions(segment)
            controller.removeTransition(order, position, it)
            relayoutTransitionsFrom(order, position)
        }

        // The returned mediator is kept so that undoCommand can reinsert the same clip at the same
        // place.
        videoMediator = controller.removeVideoClip(order, position)
        if (videoMediator?.video == null || (videoMediator?.segment ?: null == null)) {
            return
        }

        val segment = videoMediator!!.segment!!

        val keepRatioEffectMediator = controller.getKeepRatioEffectMediator(segment)
        if (keepRatioEffectMediator != null) {
            editor.removeImageEffect(keepRatioEffectMediator)
            controller.removeKeepRatioEffect(keepRatioEffectMediator)
        }

        if (videoMediator!!.video!!.hasBgMusic) {
            val audioMediator = controller.generateAudioMediator(order, videoMediator)
            editor.removeAudio(audioMediator)
        }

        editor.removeClip(videoMediator!!.segment)
        // The count is taken after removal, so position < count means another clip has moved into
        // the freed slot. For example, removing position 1 of 3 leaves count 2 and the followers
        // are adjusted; removing position 2 of 3 skips the adjustment.
        val count = controller.getVideoTrack(order)!!.getSegmentCount()
        if (position < count) {
            adjustFollowingClipsWithBgm(order, position)
        }

        if (order == 0) {
            // 底层片段指定位置发生了变化
            relayoutTransitions(order)
            updateDummyImageEffectInputs()
        }

        if (controller.isEnableAttachedEffectAutoAdjust) {
            // The list is kept in a field so that undoCommand can reapply the same items.
            resourceMediatorsDeleted = controller.getPendingDeleteSeparatedEffectDueToVideoClipChange()
            resourceMediatorsDeleted?.forEach {
                // Effects whose type is neither "effect_filter" nor "filter" are removed as image
                // effects, while those two types go through removeFilter. Stickers are removed as
                // overlays and texts as subtitles; any other resource kind is left alone.
                if (it.resource is MuseTemplateBean.Effect
                    && it.resource!!.type != "effect_filter"
                    && it.resource!!.type != "filter"
                ) {
                    editor.removeImageEffect(
                        Mediator.EffectMediator(
                            it.resource as MuseTemplateBean.Effect,
                            it.segment
                        )
                    )
                } else if (it.resource is MuseTemplateBean.Effect) {
                    editor.removeFilter(
                        Mediator.EffectMediator(
                            it.resource as MuseTemplateBean.Effect,
                            it.segment
                        ),
                        false
                    )
                } else if (it.resource is MuseTemplateBean.Sticker) {
                    editor.removeOverlay(Mediator.StickerMediator(it.resource as MuseTemplateBean.Sticker, it.segment))
                } else if (it.resource is MuseTemplateBean.Text) {
                    editor.removeSubtitle(Mediator.TextMediator(it.resource as MuseTemplateBean.Text, it.segment))
                }
            }
            // Once the detached items are gone, the remaining separated effects are retimed
            // against the shortened main track.
            adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange()
            )
        }

        // 画中画特效
        if (controller.callingEditDataType == 1 && order > 0) {
            // Runs only for picture-in-picture tracks (order > 0) and records the render index the
            // effect had before removal.
            pipRenderIndexBeforeRemoved = modifyOrRemovePIPEffect()
        }
    }

    override fun undoCommand() {
        // Nothing to restore unless doCommand stored a mediator with both a segment and a video.
        if (videoMediator?.segment == null || videoMediator?.video == null) {
            return
        }

        controller.insertVideoClip(order, position, videoMediator!!)
        // This count already includes the reinserted clip, so the test further down uses count -
        // 1. With 3 clips and position 2, 2 < 2 fails and no following clips are adjusted.
        val count = controller.getVideoTrack(order)!!.getSegmentCount()
        editor.appendClip(videoMediator)

        val audioMediator = controller.generateAudioMediator(order, videoMediator)
        if (videoMediator!!.video!!.hasBgMusic) {
            // The restored audio is silenced when video mute is on, when this track is muted, or
            // when everything is muted. Before the segment volume is zeroed, it is saved in
            // lastNonzeroVolume.
            if (!(controller.getSettings()?.videoMute != true && !controller.isVideoTrackMute(order)) ||
                controller.getSettings()?.allMute == true
            ) {
                audioMediator!!.segment!!.volume = 0
                videoMediator!!.segment!!.lastNonzeroVolume =
                    videoMediator!!.segment!!.volume
                videoMediator!!.segment!!.volume = 0
            }

            editor.appendAudio(audioMediator)
            // Links the segment to its background audio after that audio has been appended.
            videoMediator!!.segment!!.audioInternalId = audioMediator!!.segment!!.internalId
        }

        if (position < count - 1) {
            adjustFollowingClipsWithBgm(order, position)
        }

        // effect
        applyClippedFilters(videoMediator!!.segment!!)
        applyClippedImageEffects(videoMediator!!.segment!!)
        applyClippedVoiceEffects(order, videoMediator!!.segment!!)
        applyClippedAudioEffects(true, order, videoMediator!!.segment!!)

        // Add keep ratio
        if (controller.isEnableAutoKeepRatio) {
            // Adds a keep-ratio effect only if the segment has none, which mirrors the removal
            // done in doCommand.
            if (!controller.hasKeepRatioEffect(videoMediator!!.segment!!)) {
                val mediator = controller.addKeepRatioEffect(videoMediator!!.segment!!)
                editor.applyImageEffect(mediator)
            }
        }

        // transitions
        if (order == 0) {
            // 底层片段指定位置发生了变化
            relayoutTransitions(order)
            updateDummyImageEffectInputs()
        }

        // Reapplies each item with the same type dispatch used in doCommand, then retimes the
        // separated effects for the restored track.
        if (controller.isEnableAttachedEffectAutoAdjust) {
            resourceMediatorsDeleted?.forEach {
                if (it.resource is MuseTemplateBean.Effect
                    && it.resource!!.type != "effect_filter"
                    && it.resource!!.type != "filter"
                ) {
                    editor.applyImageEffect(
                        Mediator.EffectMediator(
                            it.resource as MuseTemplateBean.Effect,
                            it.segment
                        )
                    )
                } else if (it.resource is MuseTemplateBean.Effect) {
                    editor.applyFilter(
                        Mediator.EffectMediator(
                            it.resource as MuseTemplateBean.Effect,
                            it.segment
                        ),
                        false
                    )
                } else if (it.resource is MuseTemplateBean.Sticker) {
                    editor.applyOverlay(Mediator.StickerMediator(it.resource as MuseTemplateBean.Sticker, it.segment))
                } else if (it.resource is MuseTemplateBean.Text) {
                    editor.applySubtitle(Mediator.TextMediator(it.resource as MuseTemplateBean.Text, it.segment))
                }
            }
            adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange()
            )
        }

        // 画中画特效
        if (controller.callingEditDataType == 1 && order > 0) {
            // Restores the picture-in-picture effect using the render index saved by doCommand.
            addOrModifyPIPEffect(pipRenderIndexBeforeRemoved)
        }
    }
}
