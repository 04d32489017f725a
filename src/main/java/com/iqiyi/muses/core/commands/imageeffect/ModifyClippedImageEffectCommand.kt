/*
 * Replaces or edits the image effect on one clip, found by track order and segment position, and
 * can undo the change. config stores the incoming effect as new and the clip's current effect,
 * looked up by identifier, as old. doCommand compares their effect types. If they differ, which
 * includes there being no old effect, old is removed from the segment and the controller, and new
 * is added and applied. If they match, the controller swaps old for new and the segment is
 * modified in place. undoCommand runs the mirror of whichever branch doCommand took.
 */
package com.iqiyi.muses.core.commands.imageeffect

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.getSegment

class ModifyClippedImageEffectCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    info: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, info) {
    /**
     * Index of the video track that holds the clip.
     */
    @JvmField
    var order: Int = 0
    /**
     * Position of the segment inside that track.
     */
    @JvmField
    var position: Int = 0
    @JvmField
    var new: Mediator.EffectMediator? = null
    /**
     * Null when the clip had no effect to replace.
     */
    @JvmField
    var old: MuseTemplateBean.Effect? = null

    fun config(order: Int, position: Int, effectInfo: MuseImageEffect.ImageEffectInfo) {
        this.order = order
        this.position = position
        new = DataConverter.INSTANCE.imageEffectInfo2EffectMediator(effectInfo)
        old = controller.getClippedImageEffect(effectInfo.identify)
        controller.preloadResourceSilently(new?.effect?.path, 2)
    }

    override fun doCommand() {
        // Example: old is null and new has some type, so null differs from it and the add branch
        // runs with no removal.
        val oldType = old?.effectType
        val type = new?.effect?.effectType
        if (oldType != type) {
            if (old != null) {
                // The segment is fetched fresh from the controller's track for each editor call.
                removeClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), old!!.id)
                controller.removeClippedImageEffect(order, position, old!!)
            }
            // The effect is added to the controller before it is applied, because the apply call
            // reads the segment from the controller's track.
            controller.addClippedImageEffect(order, position, new!!.effect!!)
            applyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), new!!.effect!!.id)
        } else {
            controller.modifyClippedImageEffect(order, position, old!!, new!!.effect!!)
            modifyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), new!!.effect!!.id)
        }

        // Sent on every doCommand, including redo, but never on undo.
        MusesStats.resStats.sendOnApply(ResType.EFFECT, new?.effect?.path, new?.effect?.resId)
    }

    override fun undoCommand() {
        val oldType = old?.effectType
        val type = new?.effect?.effectType
        // Uses the same type test as doCommand, so old and new must stay unchanged between do and
        // undo for the right branch to be reversed.
        if (oldType != type) {
            removeClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), new!!.effect!!.id)
            controller.removeClippedImageEffect(order, position, new!!.effect!!)
            if (old != null) {
                controller.addClippedImageEffect(order, position, old!!)
                applyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), old!!.id)
            }
        } else {
            // Arguments are the reverse of doCommand, so new is replaced back with old.
            controller.modifyClippedImageEffect(order, position, new!!.effect!!, old!!)
            modifyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), old!!.id)
        }
    }

    fun config(order: Int, position: Int, effectMediator: Mediator.EffectMediator) {
        this.order = order
        this.position = position
        new = MuseUtil.cloneEffectMediator(effectMediator)

        // The segment must be non-null; its outerId is the key used to find the current effect.
        val segment = effectMediator.segment!!
        old = controller.getClippedImageEffect(segment.outerId)
        controller.preloadResourceSilently(new?.effect?.path, 2)
    }
}
