/*
 * Splits one video clip on a track into several pieces at the given division points, and merges
 * them back on undo. doCommand calls removeClippedTransitions and takes the original clip and its
 * background audio out of the editor. It then has the controller split the data and re-adds each
 * piece with its audio, keep-ratio effect, filters and effects, then lays out transitions again.
 * undoCommand reverses this by removing every piece, calling undoSplitVideoClip and re-adding the
 * single clip. config must run first, because divisions is lateinit and both commands read it.
 */
package com.iqiyi.muses.core.commands.clip

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.nle.NleProxy

internal class SplitClipCommand(
    controller: CommonEditDataController,
    nleEditor: NleProxy,
    commandInfo: EditorCommand.CommandInfo
) : ClipCommand(controller, nleEditor, commandInfo) {
    /**
     * Track index passed to every controller lookup; a value above 0 together with
     * callingEditDataType 1 also triggers the PIP effect handling.
     */
    private var order = 0
    private var position = 0
    /**
     * N division points yield N + 1 pieces at positions position through position + N.
     */
    private lateinit var divisions: IntArray

    /**
     * The array is kept by reference, so later writes by the caller into it change what do and
     * undo see.
     */
    fun config(
        order: Int,
        position: Int,
        division: IntArray
    ) {
        this.order = order
        this.position = position
        this.divisions = division
    }

    override fun doCommand() {
        // If there is no mediator at this order and position, the command does nothing.
        controller.getVideoMediator(order, position)?.let {
            removeClippedTransitions(it.segment!!)
            // Read before splitVideoClip, while the index still points at the original clip's
            // audio rather than the first piece's.
            val audioMediator = controller.getBgmAudioMediator(order, position)
            editor.removeClip(it.segment)
            if (it.video!!.hasBgMusic) {
                editor.removeAudio(audioMediator)
            }
            controller.splitVideoClip(order, position, divisions)
            // For example, divisions of size 2 give 3 pieces at position, position + 1 and
            // position + 2.
            val numClips = divisions.size + 1
            for (i in 0 until numClips) {
                val splitVideoMediator = controller.getVideoMediator(order, position + i)
                editor.appendClip(splitVideoMediator)
                if (splitVideoMediator!!.video!!.hasBgMusic) {
                    val splitAudioMediator = controller.getBgmAudioMediator(order, position + i)
                    // Split clips stay silent while the video, its track or the whole template is muted
                    if (controller.getSettings()?.videoMute == true || controller.isVideoTrackMute(order) || controller.getSettings()?.allMute == true) {
                        splitAudioMediator?.segment?.volume = 0
                        // Each muted piece records the original clip's volume as its last nonzero
                        // volume before its own volume is set to 0.
                        splitVideoMediator.segment?.lastNonzeroVolume = it.segment!!.volume
                        splitVideoMediator.segment?.volume = 0
                    }
                    editor.appendAudio(splitAudioMediator)
                    // The piece is linked to its audio by internalId, or -1 when no audio mediator
                    // was found.
                    splitVideoMediator.segment!!.audioInternalId = splitAudioMediator?.segment?.internalId ?: -1
                }
                // The hasKeepRatioEffect check stops a piece from getting a second keep-ratio
                // effect.
                if (controller.isEnableAutoKeepRatio && !controller.hasKeepRatioEffect(splitVideoMediator.segment!!)) {
                    editor.applyImageEffect(controller.addKeepRatioEffect(splitVideoMediator.segment!!))
                }
                applyClippedFilters(splitVideoMediator.segment!!)
                applyClippedImageEffects(splitVideoMediator.segment!!)
                applyClippedVoiceEffects(order, splitVideoMediator.segment!!)
                applyClippedAudioEffects(true, order, splitVideoMediator.segment!!)
            }
            // Transitions are laid out once for the whole track, after every piece has been
            // appended.
            relayoutTransitions(order)
            updateDummyImageEffectInputs()
            controller.adjustSeparatedEffectAttachInfoDueToVideoClipSplit()

            if (controller.callingEditDataType == 1 && order > 0) {
                addOrModifyPIPEffect()
            }
        }
    }

    override fun undoCommand() {
        val numClips = divisions.size + 1
        // Index position + divisions.size is the last piece; for example, position 3 with 2
        // divisions gives segment 5.
        removeClippedTransitions(controller.getVideoTrack(order)!!.segments!![position + divisions.size])
        for (i in 0 until numClips) {
            controller.getVideoMediator(order, position + i)!!.let {
                controller.getKeepRatioEffectMediator(it.segment!!)?.let { imageEffect ->
                    editor.removeImageEffect(imageEffect)
                    controller.removeKeepRatioEffect(imageEffect)
                }
                editor.removeClip(it.segment)
                if (it.video?.hasBgMusic == true) {
                    val mediator = controller.getBgmAudioMediator(order, position + i)
                    editor.removeAudio(mediator)
                }
            }
        }
        // Merges the numClips pieces back into one clip at position, so the lookups below return
        // that merged clip.
        controller.undoSplitVideoClip(order, position, divisions.size + 1)
        controller.getVideoMediator(order, position).let {
            editor.appendClip(it)
            if (it!!.video!!.hasBgMusic) {
                val splitAudioMediator = controller.getBgmAudioMediator(order, position)
                // Same mute rule as doCommand, but only the audio volume is zeroed here; the video
                // segment's volume is left unchanged.
                if (controller.isVideoTrackMute(order) || controller.getSettings()?.videoMute == true || controller.getSettings()?.allMute == true) {
                    splitAudioMediator?.segment?.volume = 0
                }
                editor.appendAudio(splitAudioMediator)
                it.segment?.audioInternalId = splitAudioMediator?.segment?.internalId ?: -1
            }
            applyClippedFilters(it.segment!!)
            applyClippedImageEffects(it.segment!!)
            applyClippedVoiceEffects(order, it.segment!!)
            applyClippedAudioEffects(true, order, it.segment!!)
            if (controller.isEnableAutoKeepRatio && !controller.hasKeepRatioEffect(it.segment!!)) {
                editor.applyImageEffect(controller.addKeepRatioEffect(it.segment!!))
            }
        }
        relayoutTransitions(order)
        updateDummyImageEffectInputs()
        controller.adjustSeparatedEffectAttachInfoDueToVideoClipSplit()

        if (controller.callingEditDataType == 1 && order > 0) {
            // Counterpart of addOrModifyPIPEffect in doCommand, under the same type and track
            // condition.
            modifyOrRemovePIPEffect()
        }
    }
}
