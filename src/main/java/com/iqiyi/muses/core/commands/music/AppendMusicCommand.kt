/*
 * Appends one audio clip at an order to the controller's data and to the editor, and removes it
 * again on undo; one of the config overloads must run before doCommand.
 */
package com.iqiyi.muses.core.commands.music

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

class AppendMusicCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    info: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, info) {

    @JvmField
    var order: Int = 0

    @JvmField
    var audioMediator: Mediator.AudioMediator? = null

    fun config(musicInfo: EditorStruct.MusicInfo) {
        order = musicInfo.order
        audioMediator = DataConverter.INSTANCE.musicInfo2AudioMediator(musicInfo)
    }

    override fun doCommand() {
        // The data is updated before the editor here, and undoCommand reverses this, removing the
        // clip from the editor first.
        controller.appendAudioClip(order, audioMediator!!)
        editor.appendAudio(audioMediator)
        // Each apply reports the audio path and resId to resource statistics.
        MusesStats.resStats.sendOnApply(ResType.AUDIO, audioMediator?.audio?.path, audioMediator?.audio?.resId)
    }

    override fun undoCommand() {
        editor.removeAudio(audioMediator)
        controller.removeAudioClip(order, audioMediator!!)
    }

    fun config(order: Int, audioMediator: Mediator.AudioMediator) {
        this.order = order
        // Stores a clone so that the command keeps its own instance, separate from the caller's
        // mediator.
        this.audioMediator = audioMediator.clone()
    }
}
