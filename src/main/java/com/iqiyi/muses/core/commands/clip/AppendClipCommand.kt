/*
 * Adds a video clip at the end of a track, first in the edit data held by `controller` and then in
 * the editor. It then pairs the clip with its extracted background-audio clip and, for clips not
 * from a new template, adds the keep-ratio, dummy and mixing effects. undoCommand removes these
 * again in roughly reverse order. One of the two `config` overloads must run first, because both
 * command methods read the stored mediator and flags. `videoMediator` and `audioMediator` are kept
 * between doCommand and undoCommand so the same objects are removed again.
 */
package com.iqiyi.muses.core.commands.clip

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.nle.NleProxy

class AppendClipCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    commandInfo: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, commandInfo) {

    /**
     * Track order. The mixing effect is only added or changed when this is above 0 and
     * `callingEditDataType` is 1.
     */
    private var order: Int = 0
    private var videoMediator: Mediator.VideoMediator? = null
    private var audioMediator: Mediator.AudioMediator? = null
    private var fromNewTemplate: Boolean = false
    private var oldTemplateClip: OriginalVideoClip? = null
    /**
     * When false, doCommand removes the dummy image effect instead of updating its inputs, and
     * undoCommand skips the dummy and mixing steps.
     */
    private var autoAddMergeEffect: Boolean = true

    fun config(clip: OriginalVideoClip, videoSize: MuseMediaInfo.VideoSize, autoAddMergeEffect: Boolean) {
        fromNewTemplate = clip.fromNewTemplate
        this.autoAddMergeEffect = autoAddMergeEffect
        // Old-template clips keep only the copy. doCommand converts it when it runs and returns
        // early, so `order` stays unset and `videoMediator` is set only there.
        if (clip.fromOldTemplate) {
            // 旧模板克隆了源片段信息
            oldTemplateClip = clip.copyWithInternalInfo()
        } else {
            order = clip.order
            videoMediator = DataConverter.INSTANCE.videoClipInfo2VideoMediator(clip)
            // Writes the given output size onto the converted video info. If the converter returns
            // a mediator without `video`, the `!!` throws here.
            videoMediator!!.video!!.width = videoSize.width
            videoMediator!!.video!!.height = videoSize.height
        }
    }

    override fun doCommand() {
        if (oldTemplateClip != null) { // 旧模板
            // The old-template clip is converted again on every run. The result is kept in
            // `videoMediator` so undoCommand removes the same mediator that was appended.
            val mediator = DataConverter.INSTANCE.videoClipInfo2VideoMediator(oldTemplateClip!!)
            videoMediator = mediator
            controller.appendVideoClip(oldTemplateClip!!.order, mediator)
            editor.appendClip(mediator)
            return
        }
        // A mediator without a segment or video info makes the command do nothing. undoCommand
        // checks the same condition, so the two stay in step.
        if (videoMediator!!.segment == null || videoMediator!!.video == null) {
            return
        }

        controller.appendVideoClip(order, videoMediator!!)
        editor.appendClip(videoMediator)
        // 1. 根据视频片段信息决定是否提取出声音片段，并添加到对应的音频轨道中
        audioMediator = controller.generateAudioMediator(order, videoMediator)
        if (videoMediator!!.video!!.hasBgMusic && audioMediator != null && audioMediator!!.segment != null) {
            val settings = controller.getSettings()
            // Video mute, track mute and all-mute lead to the same result. For example, with
            // videoMute false, the track not muted and allMute true, the else branch zeroes both
            // volumes and records 100 as the last nonzero volume.
            if (settings?.videoMute == true || controller.isVideoTrackMute(order)) {
                audioMediator!!.segment!!.volume = 0
                videoMediator!!.segment!!.lastNonzeroVolume = 100
                videoMediator!!.segment!!.volume = 0
            } else if (controller.getSettings()?.allMute == true) {
                audioMediator!!.segment!!.volume = 0
                videoMediator!!.segment!!.lastNonzeroVolume = 100
                videoMediator!!.segment!!.volume = 0
            }
            // The audio is appended whether or not it was muted. Its internal id is then stored on
            // the video segment to link the two.
            editor.appendAudio(audioMediator)
            videoMediator!!.segment!!.audioInternalId = audioMediator!!.segment!!.internalId
        }
        // 2. 自动追加画面设置等应添加的效果（如关联长宽比效果）
        if (!fromNewTemplate) {
            if (controller.isEnableAutoKeepRatio) {
                // The check keeps a second keep-ratio effect from being added to a segment that
                // already has one.
                if (!controller.hasKeepRatioEffect(videoMediator!!.segment!!)) {
                    val effect = controller.addKeepRatioEffect(videoMediator!!.segment!!)
                    editor.applyImageEffect(effect)
                }
            }
            if (autoAddMergeEffect) {
                updateDummyImageEffectInputs()
                // 添加混画渲染效果
                if (controller.callingEditDataType == 1 && order > 0) {
                    addOrModifyPIPEffect()
                }
            } else {
                removeDummyImageEffect()
            }
        }
    }

    override fun undoCommand() {
        if (oldTemplateClip != null) { // 旧模板
            // If doCommand never ran for an old-template clip, `videoMediator` is still null and
            // undo does nothing.
            val mediator = videoMediator ?: return
            editor.removeClip(mediator.segment)
            controller.removeVideoClip(oldTemplateClip!!.order, mediator)
            return
        }
        if (videoMediator!!.segment == null || videoMediator!!.video == null) {
            return
        }

        val keepRatioEffectMediator = controller.getKeepRatioEffectMediator(videoMediator!!.segment!!)
        if (keepRatioEffectMediator != null) {
            editor.removeImageEffect(keepRatioEffectMediator)
            controller.removeKeepRatioEffect(keepRatioEffectMediator)
        }
        editor.removeClip(videoMediator!!.segment)
        controller.removeVideoClip(order, videoMediator!!)
        // Removed whenever an audio mediator was generated, without checking `hasBgMusic`.
        audioMediator?.let { editor.removeAudio(audioMediator!!) }
        if (!fromNewTemplate && autoAddMergeEffect) {
            updateDummyImageEffectInputs()
            // 修改或删除混画渲染效果
            if (controller.callingEditDataType == 1 && order > 0) {
                modifyOrRemovePIPEffect()
            }
        }
    }

    /**
     * Clones the given mediator, so later changes made by the caller do not reach this command.
     * `fromNewTemplate` and `oldTemplateClip` are left as they were.
     */
    fun config(order: Int, videoMediator: Mediator.VideoMediator, autoAddMergeEffect: Boolean) {
        this.order = order
        this.videoMediator = videoMediator.clone()
        this.autoAddMergeEffect = autoAddMergeEffect
    }
}
