/*
 * Replaces or edits one separated image effect at an order, both in the controller's edit data and
 * in the editor, and can undo the change. One of the two config overloads runs first. It builds
 * the new effect mediator, looks up any existing effect by order and identifier, and copies that
 * effect's internal order and id onto the new segment. doCommand then takes one of three paths:
 * add when no old effect with a segment exists, remove-and-add when a type-19 effect changed path
 * or apply target type, and otherwise modify in place. undoCommand applies the same test with old
 * and new swapped.
 */
package com.iqiyi.muses.core.commands.imageeffect

import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil

class ModifyImageEffectCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    info: EditorCommand.CommandInfo
) : EditorCommand(controller, proxy, info) {

    /**
     * Order passed to every controller call; set by either config overload.
     */
    @JvmField
    var order: Int = 0

    /**
     * Read only in doCommand's in-place branch, where it picks the new-template remove/add calls
     * over modifySeparatedImageEffect; the mediator-based config never sets it, so it stays false
     * there.
     */
    @JvmField
    var fromNewTemplate: Boolean = false

    /**
     * Null when the controller has no effect for this order and identifier, which turns doCommand
     * into a plain add and undoCommand into a plain remove.
     */
    @JvmField
    var oldImageEffectMediator: Mediator.EffectMediator? = null

    @JvmField
    var newImageEffectMediator: Mediator.EffectMediator? = null

    fun config(effectInfo: MuseImageEffect.ImageEffectInfo) {
        fromNewTemplate = effectInfo.fromNewTemplate
        order = effectInfo.order
        newImageEffectMediator = DataConverter.INSTANCE.imageEffectInfo2EffectMediator(effectInfo)
        oldImageEffectMediator = controller.getSeparateImageEffectMediator(order, effectInfo.identify)
        oldImageEffectMediator?.let { old ->
            if (old.segment != null) {
                // The new mediator carries the old segment's internal order and id, so the
                // in-place branch hands modifyImageEffect a mediator with the existing internal
                // values; this throws if the converter produced no segment.
                newImageEffectMediator!!.segment!!.internalOrder = old.segment!!.internalOrder
                newImageEffectMediator!!.segment!!.internalId = old.segment!!.internalId
            }
        }
    }

    override fun doCommand() {
        if (oldImageEffectMediator?.effect != null && oldImageEffectMediator?.segment != null) {
            // Effects of type 19 whose resource or target changed are replaced instead of modified in place
            if (oldImageEffectMediator!!.effect!!.effectType == 19 &&
                newImageEffectMediator!!.effect!!.effectType == 19 &&
                (oldImageEffectMediator!!.effect!!.path != newImageEffectMediator!!.effect!!.path ||
                        oldImageEffectMediator!!.effect!!.applyTargetType != newImageEffectMediator!!.effect!!.applyTargetType)
            ) {
                // Both internal fields are reset to -1, discarding the values copied in config,
                // because here the new effect is added as a separate entry rather than modified in
                // place.
                newImageEffectMediator!!.segment!!.internalOrder = -1
                newImageEffectMediator!!.segment!!.internalId = -1
                controller.preloadResourceSilently(
                    newImageEffectMediator?.effect?.path,
                    2
                )
                // The controller data is updated before the editor: the old effect is removed,
                // then the new one is added, and the editor follows in the same order.
                controller.removeSeparatedImageEffect(order, oldImageEffectMediator!!)
                controller.addSeparatedImageEffect(order, newImageEffectMediator!!)
                editor.removeImageEffect(oldImageEffectMediator)
                editor.applyImageEffect(newImageEffectMediator)
            } else {
                if (!fromNewTemplate) {
                    controller.modifySeparatedImageEffect(order, oldImageEffectMediator!!, newImageEffectMediator!!)
                } else {
                    if (oldImageEffectMediator?.effect != null && oldImageEffectMediator?.segment != null) {
                        controller.removeSeparateImageEffectFromNewTemplate(order, oldImageEffectMediator!!)
                    }
                    controller.addSeparateImageEffectFromNewTemplate(order, newImageEffectMediator!!)
                }
                editor.modifyImageEffect(newImageEffectMediator, false)
                // Receives (old, new) here and (new, old) in undoCommand, so undo runs the same
                // adjustment with the roles swapped.
                adjustUpperSeparatedImageEffectsTimeLine(oldImageEffectMediator!!, newImageEffectMediator!!)
            }
        } else {
            // No old effect with a segment was found, so the new effect is appended to the data
            // and applied in the editor.
            controller.addSeparatedImageEffect(order, newImageEffectMediator!!)
            editor.applyImageEffect(newImageEffectMediator)
        }

        // Reached on every doCommand path, so each apply reports the new effect's path and resId.
        MusesStats.resStats.sendOnApply(ResType.EFFECT, newImageEffectMediator?.effect?.path, newImageEffectMediator?.effect?.resId)
    }

    override fun undoCommand() {
        if (oldImageEffectMediator?.effect != null && oldImageEffectMediator?.segment != null) {
            // Same test as in doCommand, so undo takes the matching branch; for example, type 19
            // on both sides with path a changed to b takes the replace branch.
            if (oldImageEffectMediator!!.effect!!.effectType == 19 &&
                newImageEffectMediator!!.effect!!.effectType == 19 &&
                (oldImageEffectMediator!!.effect!!.path != newImageEffectMediator!!.effect!!.path ||
                        oldImageEffectMediator!!.effect!!.applyTargetType != newImageEffectMediator!!.effect!!.applyTargetType)
            ) {
                editor.removeImageEffect(newImageEffectMediator)
                controller.removeSeparatedImageEffect(order, newImageEffectMediator!!)
                controller.addSeparatedImageEffect(order, oldImageEffectMediator!!)
                editor.applyImageEffect(oldImageEffectMediator)
            } else {
                // Undo of an in-place edit always calls modifySeparatedImageEffect, even when
                // doCommand used the new-template remove/add calls.
                controller.modifySeparatedImageEffect(order, newImageEffectMediator!!, oldImageEffectMediator!!)
                editor.modifyImageEffect(oldImageEffectMediator, false)
                adjustUpperSeparatedImageEffectsTimeLine(newImageEffectMediator!!, oldImageEffectMediator!!)
            }
        } else {
            // Reverses the plain add: the editor is cleared first, then the data, which is the
            // opposite order from doCommand.
            editor.removeImageEffect(newImageEffectMediator)
            controller.removeSeparatedImageEffect(order, newImageEffectMediator!!)
        }
    }

    /**
     * Works on a clone of the caller's mediator and requires it to have a segment, whose outerId
     * is used for the lookup.
     */
    fun config(order: Int, effectMediator: Mediator.EffectMediator) {
        this.order = order
        newImageEffectMediator = MuseUtil.cloneEffectMediator(effectMediator)
        val segment = effectMediator.segment!!
        controller.getSeparateImageEffectMediator(order, segment.outerId).let { mediator ->
            oldImageEffectMediator = mediator
            if (oldImageEffectMediator != null) {
                if (mediator?.segment != null) {
                    newImageEffectMediator!!.segment!!.internalOrder = mediator!!.segment!!.internalOrder
                    newImageEffectMediator!!.segment!!.internalId = mediator!!.segment!!.internalId
                }
            }
        }
    }
}
