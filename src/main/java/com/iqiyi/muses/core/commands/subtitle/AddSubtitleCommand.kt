/*
 * Adds one subtitle as an undoable editor command. A config overload fills order and the text
 * mediator. doCommand registers the mediator with the data controller before the editor applies
 * it, reports any style or font resources it uses, then calls callLuaGetTextCommand. undoCommand
 * reverses the first two steps in the opposite order. A config call must come before doCommand,
 * because the mediator is dereferenced with !!.
 */
package com.iqiyi.muses.core.commands.subtitle

import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

class AddSubtitleCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    commandInfo: EditorCommand.CommandInfo,
) : EditorCommand(controller, proxy, commandInfo) {

    var order: Int = 0
    var textMediator: Mediator.TextMediator? = null

    /**
     * Converts the struct into a mediator and takes the order from the struct itself.
     */
    fun config(subtitle: EditorStruct.SubtitleInfo) {
        order = subtitle.order
        textMediator = DataConverter.INSTANCE.subtitleInfo2TextMediator(subtitle)
    }

    override fun doCommand() {
        controller.addTextMediator(order, textMediator!!)
        editor.applySubtitle(textMediator)

        textMediator?.text?.apply {
            stylePath?.takeIf { it.isNotEmpty() }?.let {
                // A styleMode of 0 is reported as FONT_EFFECT and any other mode as FONT_ART; a
                // null or empty stylePath sends nothing.
                val fontType = if (textMediator!!.text!!.styleMode == 0) ResType.FONT_EFFECT else ResType.FONT_ART
                MusesStats.resStats.sendOnApply(fontType, it, musesResFontEffectId)
            }
        }
        textMediator?.text?.apply {
            fontPath?.takeIf { it.isNotEmpty() }?.let {
                MusesStats.resStats.sendOnApply(ResType.FONT, it, musesResFontId)
            }
        }

        callLuaGetTextCommand(order, textMediator!!)
    }

    /**
     * Removes the subtitle from the editor first and then from the controller, mirroring doCommand
     * in reverse.
     */
    override fun undoCommand() {
        editor.removeSubtitle(textMediator)
        controller.removeTextMediator(order, textMediator!!)
    }

    /**
     * Keeps the result of clone(), not the caller's reference.
     */
    fun config(order: Int, textMediator: Mediator.TextMediator) {
        this.order = order
        this.textMediator = textMediator.clone()
    }
}
