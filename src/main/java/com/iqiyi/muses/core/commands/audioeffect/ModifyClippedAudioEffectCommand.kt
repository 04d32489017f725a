/*
 * Replaces a clipped audio effect on a track segment with a new one, and restores the old effect
 * on undo. config must run before doCommand, because config builds the new mediator and saves the
 * matching existing effects into old at that moment. doCommand and undoCommand do nothing when no
 * segment is found at the given order and position.
 */
package com.iqiyi.muses.core.commands.audioeffect

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.model.MuseAudioEffect
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.getSegment

class ModifyClippedAudioEffectCommand(controller: CommonEditDataController, proxy: NleProxy, commandInfo: EditorCommand.CommandInfo) : ClipCommand(controller, proxy, commandInfo) {

    @JvmField
    var isVideoBgm: Boolean = true
    @JvmField
    var order: Int = 0
    @JvmField
    var position: Int = 0
    /**
     * The replacement effect; doCommand applies it and undoCommand removes it.
     */
    @JvmField
    var new: Mediator.EffectMediator? = null
    /**
     * Existing effects on the segment that match the new effect's identifier, captured when config
     * runs. A null or empty list means there is nothing to replace.
     */
    @JvmField
    var old: List<Mediator.EffectMediator>? = null

    fun config(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        effect: MuseAudioEffect.AudioEffectInfo
    ) {
        this.isVideoBgm = isVideoBgm
        this.order = order
        this.position = position
        this.new = DataConverter.INSTANCE.audioEffectInfo2EffectMediator(effect)
        // This lookup matches on the AudioEffectInfo's identify value.
        this.old = getClippedAudioEffectMediator(isVideoBgm, order, position, effect.identify)
    }

    fun config(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        effectMediator: Mediator.EffectMediator
    ) {
        this.isVideoBgm = isVideoBgm
        this.order = order
        this.position = position
        this.new = MuseUtil.cloneEffectMediator(effectMediator)
        // This lookup uses the outerId of the mediator's effect, so that effect must be non-null.
        this.old = getClippedAudioEffectMediator(isVideoBgm, order, position, effectMediator.effect!!.outerId)
    }

    override fun doCommand() {
        val targetSegment = if (isVideoBgm) controller.getVideoTrack(order)?.getSegment(position) else controller.getAudioTrack(order)?.getSegment(position)
        if (targetSegment != null) {
            old?.takeIf { it.isNotEmpty() }?.let {
                // Every matching old effect is removed from the editor, but only the first one is
                // removed from the controller data.
                for (oldEffect in old!!) {
                    editor.removeAudioEffect(oldEffect)
                }
                controller.removeClippedAudioEffect(isVideoBgm, order, position, it[0])
            }
            // The new effect is added even when there was no old effect to replace.
            controller.addClippedAudioEffect(isVideoBgm, order, position, new!!)
            applyClippedAudioEffect(isVideoBgm, order, targetSegment, new!!.effect!!.id)
            MusesStats.resStats.sendOnApply(ResType.AUDIO_EFFECT, new?.effect?.path,new?.effect?.resId)
        }
    }

    override fun undoCommand() {
        val targetSegment = if (isVideoBgm) controller.getVideoTrack(order)?.getSegment(position) else controller.getAudioTrack(order)?.getSegment(position)
        if (targetSegment != null) {
            // The effects are looked up again by outerId, so every editor effect that now matches
            // the new one is removed, not only the stored instance.
            for (newEffect in getClippedAudioEffectMediator(isVideoBgm, order, position, new!!.effect!!.outerId)) {
                editor.removeAudioEffect(newEffect)
            }
            controller.removeClippedAudioEffect(isVideoBgm, order, position, new!!)
            old?.takeIf { it.isNotEmpty() }?.let {
                // Only the first old effect is restored and applied; an empty list restores
                // nothing.
                controller.addClippedAudioEffect(isVideoBgm, order, position, it[0])
                applyClippedAudioEffect(isVideoBgm, order, targetSegment, it[0].effect!!.id)
            }
        }
    }
}
