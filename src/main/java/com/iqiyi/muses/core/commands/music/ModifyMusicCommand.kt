/*
 * Swaps an existing audio clip, found by order and outer id, for a new version in both the
 * controller data and the editor, and swaps it back on undo. Config builds the new mediator, finds
 * the old one and copies its internal order, internal id and extra resource fields. This lets the
 * new clip keep the old clip's internal identity and extra resources. In the controller the clip
 * is always removed and then re-appended. The editor call depends on whether the audio path
 * changed.
 */
package com.iqiyi.muses.core.commands.music

import android.text.TextUtils
import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

class ModifyMusicCommand(
        controller: CommonEditDataController,
        proxy: NleProxy,
        info: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, info) {

    @JvmField
    var order: Int = 0

    @JvmField
    var newAudioMediator: Mediator.AudioMediator? = null

    @JvmField
    var oldAudioMediator: Mediator.AudioMediator? = null

    fun config(musicInfo: EditorStruct.MusicInfo) {
        order = musicInfo.order
        newAudioMediator = DataConverter.INSTANCE.musicInfo2AudioMediator(musicInfo)
        oldAudioMediator = controller.getAudioClipByOuterId(musicInfo.order, musicInfo.identify)
        // Values are copied only when both segments exist; otherwise the new segment keeps the
        // converter's values.
        if (oldAudioMediator?.segment != null && newAudioMediator!!.segment != null) {
            newAudioMediator!!.segment!!.internalOrder = oldAudioMediator!!.segment!!.internalOrder
            newAudioMediator!!.segment!!.internalId = oldAudioMediator!!.segment!!.internalId
            newAudioMediator!!.segment!!.extraResRefs = oldAudioMediator!!.segment!!.extraResRefs
            newAudioMediator!!.segment!!.extraResInternalInfo = oldAudioMediator!!.segment!!.extraResInternalInfo
        }
    }

    override fun doCommand() {
        // If no old clip with audio was found, doCommand and undoCommand do nothing and no
        // statistics are sent.
        if (oldAudioMediator?.segment != null && oldAudioMediator?.audio != null) {
            controller.removeAudioClip(order, oldAudioMediator!!)
            controller.appendAudioClip(order, newAudioMediator!!)
            // TextUtils.equals treats two null paths as equal. With the same path the editor clip
            // is modified in place. With a different path the old clip is removed, the new one is
            // appended and its clipped audio effects are applied again.
            if (TextUtils.equals(oldAudioMediator!!.audio!!.path, newAudioMediator!!.audio!!.path)) {
                editor.modifyAudio(newAudioMediator)
            } else {
                editor.removeAudio(oldAudioMediator)
                editor.appendAudio(newAudioMediator)
                applyClippedAudioEffects(false, order, newAudioMediator!!.segment)
            }
            MusesStats.resStats.sendOnApply(ResType.AUDIO, newAudioMediator?.audio?.path, newAudioMediator?.audio?.resId)
        }
    }

    override fun undoCommand() {
        if (oldAudioMediator?.segment != null && oldAudioMediator?.audio != null) {
            controller.removeAudioClip(order, newAudioMediator!!)
            controller.appendAudioClip(order, oldAudioMediator!!)
            if (TextUtils.equals(oldAudioMediator!!.audio!!.path, newAudioMediator!!.audio!!.path)) {
                editor.modifyAudio(oldAudioMediator)
            } else {
                editor.removeAudio(newAudioMediator)
                editor.appendAudio(oldAudioMediator)
                // Mirrors doCommand: after the old clip is restored, its clipped audio effects are
                // applied again.
                applyClippedAudioEffects(false, order, oldAudioMediator!!.segment)
            }
        }
    }

    fun config(order: Int, audioMediator: Mediator.AudioMediator) {
        this.order = order
        newAudioMediator = audioMediator.clone()
        // The passed mediator must have a segment, and its outerId is used to find the clip being
        // replaced.
        oldAudioMediator = controller.getAudioClipByOuterId(order, audioMediator.segment!!.outerId)
        if (oldAudioMediator?.segment != null && newAudioMediator!!.segment != null) {
            newAudioMediator!!.segment!!.internalOrder = oldAudioMediator!!.segment!!.internalOrder
            newAudioMediator!!.segment!!.internalId = oldAudioMediator!!.segment!!.internalId
            newAudioMediator!!.segment!!.extraResRefs = oldAudioMediator!!.segment!!.extraResRefs
            newAudioMediator!!.segment!!.extraResInternalInfo = oldAudioMediator!!.segment!!.extraResInternalInfo
        }
    }
}
