/*
 * Replaces an existing subtitle with a new version as an undoable command. config looks up the
 * current mediator by order and id, keeps it as old, and copies old's internal id and internal
 * order onto the new mediator. doCommand then takes one of three paths. It modifies in place when
 * style mode and image path match but something else differs. It moves old to the top when nothing
 * differs and isBringToTop is set. It removes and reapplies when style mode or image path change.
 * If no old mediator with both segment and text exists, doCommand and undoCommand do nothing.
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

class ModifySubtitleCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    commandInfo: EditorCommand.CommandInfo,
) : EditorCommand(controller, proxy, commandInfo) {

    var order: Int = 0
    /**
     * Only takes effect when the new mediator is equivalent to old; old is then lifted above the
     * other texts.
     */
    var isBringToTop = false
    var old: Mediator.TextMediator? = null
    var newMediator: Mediator.TextMediator? = null

    // Same time range is required; plain-style texts then compare only the image path,
    // any other texts must match in every text attribute.
    private fun isEquivalent(
        first: Mediator.TextMediator,
        second: Mediator.TextMediator,
    ): Boolean {
        // Both segments and both texts must be non-null here, since !! throws otherwise.
        if (first.segment!!.timeLineStart != second.segment!!.timeLineStart) return false
        if (first.segment!!.timeLineEnd != second.segment!!.timeLineEnd) return false
        if (first.text!!.styleMode == 0 && second.text!!.styleMode == 0) {
            return second.text!!.imagePath == first.text!!.imagePath
        }
        // Each require throws on a mismatch, and the catch turns the first failed check into
        // false. The checks therefore act as one long and-chain over the attributes.
        try {
            with(first.text!!) {
                val another = second.text!!
                require(content == another.content)
                require(textColor == another.textColor)
                require(backgroundColor == another.backgroundColor)
                require(fontPath == another.fontPath)
                require(stylePath == another.stylePath)
                require(positionX == another.positionX)
                require(positionY == another.positionY)
                require(scale == another.scale)
                require(rotation == another.rotation)
                require(tracking == another.tracking)
                require(leading == another.leading)
                require(outlineLayers == another.outlineLayers)
                require(outlineWidth1 == another.outlineWidth1)
                require(outlineColor1 == another.outlineColor1)
                require(shadowX == another.shadowX)
                require(shadowY == another.shadowY)
                require(shadowColor == another.shadowColor)
                require(animation == another.animation)
            }
            return true
        } catch (ignored: Throwable) {
            return false
        }
    }

    fun config(subtitle: EditorStruct.SubtitleInfo, isBringToTop: Boolean) {
        order = subtitle.order
        newMediator = DataConverter.INSTANCE.subtitleInfo2TextMediator(subtitle)
        // old is null when no mediator matches this order and id, and doCommand and undoCommand
        // then skip all work.
        old = controller.getTextMediator(order, subtitle.id)
        this.isBringToTop = isBringToTop

        // The new mediator takes old's identity and stacking position, so the controller and
        // editor calls can treat it as the same entry.
        if (old?.segment != null && old?.text != null) {
            newMediator!!.segment!!.apply {
                internalId = old!!.segment!!.internalId
                internalOrder = old!!.segment!!.internalOrder
            }
        }
    }

    override fun doCommand() {
        if (old?.segment != null && old?.text != null) {
            if (old!!.text!!.styleMode == newMediator!!.text!!.styleMode &&
                old!!.text!!.imagePath == newMediator!!.text!!.imagePath
            ) {
                // A difference in time range or in any compared attribute leads to an in-place
                // modify, with the editor updated before the controller.
                if (!isEquivalent(newMediator!!, old!!)) {
                    editor.modifySubtitle(newMediator)
                    controller.modifyTextMediator(order, newMediator!!, old!!)
                } else {
                    if (isBringToTop) {
                        // For example, if old's internalOrder is 3 and the largest is 5, old is
                        // moved; if old already holds 5, nothing happens. The previous order is
                        // read before moveTextMediatorToTop, so the editor receives the position
                        // old held before the move.
                        if (old!!.segment!!.internalOrder < controller.getLargestTextMediatorInternalOrder()) {
                            val lastInternalOrder = old!!.segment!!.internalOrder
                            controller.moveTextMediatorToTop(old!!)
                            editor.moveSubtitle(old, lastInternalOrder)
                        }
                    }
                }
            } else {
                // Style mode or image path changed, so the editor entry is dropped and rebuilt
                // instead of modified.
                editor.removeSubtitle(old)
                controller.modifyTextMediator(order, newMediator!!, old!!)
                editor.applySubtitle(newMediator)
            }
            // Stats are sent only for a stylePath or fontPath that changed and is non-empty, so
            // keeping the same style reports nothing.
            if (newMediator!!.text!!.stylePath != old!!.text!!.stylePath) {
                newMediator?.text?.apply {
                    stylePath?.takeIf { it.isNotEmpty() }?.let {
                        val fontType = if (newMediator!!.text!!.styleMode == 0) ResType.FONT_EFFECT else ResType.FONT_ART
                        MusesStats.resStats.sendOnApply(fontType, it, musesResFontEffectId)
                    }
                }
            }
            if (newMediator!!.text!!.fontPath != old!!.text!!.fontPath) {
                newMediator?.text?.apply {
                    fontPath?.takeIf { it.isNotEmpty() }?.let {
                        MusesStats.resStats.sendOnApply(ResType.FONT, it, musesResFontId)
                    }
                }
            }

            callLuaGetTextCommand(order, newMediator!!)
        }
    }

    override fun undoCommand() {
        if (old?.segment != null && old?.text != null) {
            // Uses the same style-mode and image-path test as doCommand. The in-place path is
            // taken whenever these match, including when doCommand only moved old to the top.
            if (old!!.text!!.styleMode == newMediator!!.text!!.styleMode &&
                old!!.text!!.imagePath == newMediator!!.text!!.imagePath
            ) {
                editor.modifySubtitle(old)
                controller.modifyTextMediator(order, old!!, newMediator!!)
            } else {
                editor.removeSubtitle(newMediator)
                controller.modifyTextMediator(order, old!!, newMediator!!)
                editor.applySubtitle(old)
            }
            callLuaGetTextCommand(order, old!!)
        }
    }

    /**
     * This variant looks up old by the segment's outerId instead of a struct id, so the passed
     * mediator's segment must be non-null.
     */
    fun config(order: Int, textMediator: Mediator.TextMediator, isBringToTop: Boolean) {
        this.order = order
        newMediator = textMediator.clone()
        old = controller.getTextMediator(order, textMediator.segment!!.outerId)
        this.isBringToTop = isBringToTop

        if (old?.segment != null && old?.text != null) {
            newMediator!!.segment!!.apply {
                internalId = old!!.segment!!.internalId
                internalOrder = old!!.segment!!.internalOrder
            }
        }
    }
}
