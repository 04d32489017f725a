/*
 * Duplicates the clip at (`order`, `position`) through `controller.copyVideoClip`, which returns
 * the new clip's order and position or null. The copy is mirrored in the editor, gets its
 * background audio with the current mute settings, and has clipped filters and image, voice and
 * audio effects applied to its segment. Keep-ratio, attached-effect and mixing effects follow.
 * Clips landing on order 0 also shift the following clips' background audio, relayout transitions
 * and update dummy-effect inputs. undoCommand finds the copy again from the saved
 * `addedOrder`/`addedPosition` and reverses these steps.
 */
package com.iqiyi.muses.core.commands.clip

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.nle.NleProxy

class CopyClipCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    commandInfo: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, commandInfo) {

    private var order: Int = 0
    private var position: Int = 0
    /**
     * Where the copy landed, taken from the pair returned by `copyVideoClip`. undoCommand relies
     * on these to find the copy.
     */
    private var addedOrder: Int = 0
    private var addedPosition: Int = 0
    /**
     * False when the copy failed, in which case undoCommand returns at once.
     */
    private var copied: Boolean = false

    fun config(order: Int, position: Int) {
        this.order = order
        this.position = position
    }

    override fun doCommand() {
        val addedClip = controller.copyVideoClip(order, position)
        copied = addedClip != null
        addedClip?.let {
            addedOrder = it.first
            addedPosition = it.second
            // The mediator is read back from the controller after copying, so the editor receives
            // the stored copy.
            val newVideoMediator = controller.getVideoMediator(addedOrder, addedPosition)

            // 1. 向 NLE 创建对应的播放片段
            editor.appendClip(newVideoMediator)

            // 2. 根据视频片段信息决定是否提取出声音片段，并添加到对应的音频轨道中
            val newAudioMediator = controller.generateAudioMediator(addedOrder, newVideoMediator)
            // 3. 由外部决定是否把提取出来的背景音立即设置为静音
            if (newVideoMediator!!.video!!.hasBgMusic) {
                val settings = controller.getSettings()
                // Any one of the three mute conditions mutes the copy. Unlike the other commands,
                // the last nonzero volume takes the segment's volume before zeroing: a volume of
                // 80 is saved as 80, then set to 0.
                if (settings?.videoMute == true
                    || controller.isVideoTrackMute(addedOrder)
                    || controller.getSettings()?.allMute == true
                ) {
                    newAudioMediator!!.segment!!.volume = 0
                    newVideoMediator.segment!!.lastNonzeroVolume = newVideoMediator.segment!!.volume
                    newVideoMediator.segment!!.volume = 0
                }
                // Inside the `hasBgMusic` branch this runs whether or not the audio was muted. The
                // id link lets the video segment refer to its audio.
                editor.appendAudio(newAudioMediator)
                newVideoMediator.segment!!.audioInternalId = newAudioMediator!!.segment!!.internalId
            }
            // Only the track at order 0 shifts the following clips' background audio. The same
            // check later limits the transition and dummy-input updates.
            if (addedOrder == 0) {
                adjustFollowingClipsWithBgm(addedOrder, addedPosition)
            }

            // 应用前序片段的和追加片段承接的载入效果
            applyClippedFilters(newVideoMediator.segment!!)
            applyClippedImageEffects(newVideoMediator.segment!!)
            applyClippedVoiceEffects(addedOrder, newVideoMediator.segment!!)
            applyClippedAudioEffects(true, addedOrder, newVideoMediator.segment!!)
            // 4. 自动追加画面设置等应添加的效果（如关联长宽比效果）
            if (controller.isEnableAutoKeepRatio) {
                if (!controller.hasKeepRatioEffect(newVideoMediator.segment!!)) {
                    val effect = controller.addKeepRatioEffect(newVideoMediator.segment!!)
                    editor.applyImageEffect(effect)
                }
            }
            if (addedOrder == 0) {
                relayoutTransitions(addedOrder)
                updateDummyImageEffectInputs()
            }
            // Passes the result of the controller's timeline adjustment on, so effects and
            // overlays follow the longer track.
            if (controller.isEnableAttachedEffectAutoAdjust) {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange())
            }
            // 添加混画渲染效果
            if (controller.callingEditDataType == 1 && addedOrder > 0) {
                addOrModifyPIPEffect()
            }
        }
    }

    override fun undoCommand() {
        if (!copied) {
            return
        }
        val newVideoMediator = controller.getVideoMediator(addedOrder, addedPosition)
        // Both mediators are looked up before removal, while the copy still sits at
        // `addedOrder`/`addedPosition`.
        val newAudioMediator = controller.getBgmAudioMediator(addedOrder, addedPosition)
        if (newVideoMediator == null) {
            return
        }

        val keepRatioEffectMediator = controller.getKeepRatioEffectMediator(newVideoMediator.segment!!)
        if (keepRatioEffectMediator != null) {
            editor.removeImageEffect(keepRatioEffectMediator)
            controller.removeKeepRatioEffect(keepRatioEffectMediator)
        }

        editor.removeClip(newVideoMediator.segment)
        controller.removeVideoClip(addedOrder, addedPosition)
        // Audio is removed only under the same `hasBgMusic` condition under which doCommand
        // appended it.
        if (newVideoMediator.video!!.hasBgMusic) {
            editor.removeAudio(newAudioMediator)
        }

        if (addedOrder == 0) {
            adjustFollowingClipsWithBgm(addedOrder, position)
        }
        if (addedOrder == 0) {
            relayoutTransitions(addedOrder)
            updateDummyImageEffectInputs()
        }
        // Runs after the clip is removed, so the adjustment sees the shortened track.
        if (controller.isEnableAttachedEffectAutoAdjust) {
            adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange())
        }
        // 修改或删除混画渲染效果
        if (controller.callingEditDataType == 1 && addedOrder > 0) {
            modifyOrRemovePIPEffect()
        }
    }
}
