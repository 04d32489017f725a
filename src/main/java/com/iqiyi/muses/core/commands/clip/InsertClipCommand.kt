/*
 * Inserts a video clip at `insertPosition` on track `order`, first in the controller's edit data
 * and then in the editor. It then extracts and links its background audio and shifts the following
 * clips' audio when the clip is not last. For clips not from a new template it relayouts
 * transitions from the previous clip and adds keep-ratio and mixing effects. undoCommand removes
 * the keep-ratio effect, the audio and the segment at the same index, then updates the neighbours
 * again. A `config` overload must run first, because both command methods dereference
 * `curVideoMediator` with `!!`.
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
import com.iqiyi.muses.utils.ext.segmentCount

class InsertClipCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    commandInfo: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, commandInfo) {

    private var order: Int = 0
    /**
     * Index within the track. undoCommand removes whatever segment sits at this same index.
     */
    private var insertPosition: Int = 0
    private var curVideoMediator: Mediator.VideoMediator? = null
    private var curAudioMediator: Mediator.AudioMediator? = null
    private var fromNewTemplate: Boolean = false

    /**
     * The track order comes from the clip itself, and the given size overwrites the converted
     * video's width and height.
     */
    fun config(clip: OriginalVideoClip, insertPosition: Int, videoSize: MuseMediaInfo.VideoSize) {
        fromNewTemplate = clip.fromNewTemplate
        order = clip.order
        this.insertPosition = insertPosition
        curVideoMediator = DataConverter.INSTANCE.videoClipInfo2VideoMediator(clip)
        curVideoMediator!!.video!!.width = videoSize.width
        curVideoMediator!!.video!!.height = videoSize.height
    }

    override fun doCommand() {
        if (curVideoMediator!!.segment == null || curVideoMediator!!.video == null) {
            return
        }

        controller.insertVideoClip(order, insertPosition, curVideoMediator!!)
        // Read after inserting, so the count includes the new clip.
        val track = controller.getVideoTrack(order)!!
        val segmentCount = track.segmentCount
        // 1. 向 NLE 创建对应的播放片段
        editor.appendClip(curVideoMediator)
        // 2. 根据视频片段信息决定是否提取出声音片段，并添加到对应的音频轨道中
        curAudioMediator = controller.generateAudioMediator(order, curVideoMediator)
        // Same mute handling as appending: any mute setting zeroes both volumes and records 100 as
        // the last nonzero volume.
        if (curVideoMediator!!.video!!.hasBgMusic) {
            val settings = controller.getSettings()
            if (settings?.videoMute == true || controller.isVideoTrackMute(order)) {
                curAudioMediator!!.segment!!.volume = 0
                curVideoMediator!!.segment!!.lastNonzeroVolume = 100
                curVideoMediator!!.segment!!.volume = 0
            } else if (controller.getSettings()?.allMute == true) {
                curAudioMediator!!.segment!!.volume = 0
                curVideoMediator!!.segment!!.lastNonzeroVolume = 100
                curVideoMediator!!.segment!!.volume = 0
            }
            editor.appendAudio(curAudioMediator)
            curVideoMediator!!.segment!!.audioInternalId = curAudioMediator!!.segment!!.internalId
        }
        // On a track that now has 4 clips, inserting at 1 gives 1 < 3, so the following clips are
        // adjusted. Inserting at 3 (the end) skips this step.
        if (insertPosition < segmentCount - 1) {
            adjustFollowingClipsWithBgm(order, insertPosition)
        }
        // 3. 自动追加画面设置等应添加的效果（如关联长宽比效果）
        if (!fromNewTemplate) {
            // Starts from the clip before the insert point, clamped at 0. Position 0 gives 0, and
            // position 2 gives 1.
            relayoutTransitionsFrom(order, if (insertPosition - 1 < 0) 0 else insertPosition - 1)
            updateDummyImageEffectInputs()
        }
        if (controller.isEnableAttachedEffectAutoAdjust) {
            adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange())
        }
        if (!fromNewTemplate) {
            if (controller.isEnableAutoKeepRatio) {
                if (!controller.hasKeepRatioEffect(curVideoMediator!!.segment!!)) {
                    val effect = controller.addKeepRatioEffect(curVideoMediator!!.segment!!)
                    editor.applyImageEffect(effect)
                }
            }
            // 添加混画渲染效果
            if (controller.callingEditDataType == 1 && order > 0) {
                addOrModifyPIPEffect()
            }
        }
    }

    override fun undoCommand() {
        if (curVideoMediator!!.segment == null || curVideoMediator!!.video == null) {
            return
        }

        // Effect and audio are looked up before the segment is removed, while the clip is still at
        // (`order`, `insertPosition`).
        val keepRatioEffectMediator = controller.getKeepRatioEffectMediator(curVideoMediator!!.segment!!)
        if (keepRatioEffectMediator != null) {
            editor.removeImageEffect(keepRatioEffectMediator)
            controller.removeKeepRatioEffect(keepRatioEffectMediator)
        }
        if (curVideoMediator!!.video!!.hasBgMusic) {
            editor.removeAudio(controller.getBgmAudioMediator(order, insertPosition))
        }
        // `removeSegment` returns the removed segment, which is then passed to the editor.
        val segment = controller.removeSegment(order, insertPosition, true)
        editor.removeClip(segment)
        // Unlike doCommand, this runs even when the removed clip was the last one.
        adjustFollowingClipsWithBgm(order, insertPosition)
        if (!fromNewTemplate) {
            relayoutTransitionsFrom(order, if (insertPosition - 1 < 0) 0 else insertPosition - 1)
            updateDummyImageEffectInputs()
        }
        if (controller.isEnableAttachedEffectAutoAdjust) {
            adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange())
        }
        if (!fromNewTemplate && controller.callingEditDataType == 1 && order > 0) {
            modifyOrRemovePIPEffect()
        }
    }

    /**
     * Clones the mediator and leaves `fromNewTemplate` unchanged, so a fresh command runs the
     * transition and effect steps.
     */
    fun config(order: Int, insertPosition: Int, videoMediator: Mediator.VideoMediator) {
        this.order = order
        this.insertPosition = insertPosition
        curVideoMediator = videoMediator.clone()
    }
}
