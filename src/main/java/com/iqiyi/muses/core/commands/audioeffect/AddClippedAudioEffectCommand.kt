/*
 * Adds one audio effect to a segment on either a video track or an audio track, and can undo that
 * addition. A config overload must run first to set the track kind, track order, segment position
 * and effect. doCommand then records the effect in the controller data and applies it through the
 * inherited ClipCommand helpers. undoCommand removes it from both places in the reverse order.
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

class AddClippedAudioEffectCommand(controller: CommonEditDataController, proxy: NleProxy, commandInfo: EditorCommand.CommandInfo) : ClipCommand(controller, proxy, commandInfo) {

    /**
     * True selects the video track at order; false selects the audio track.
     */
    @JvmField
    var isVideoBgm: Boolean = true

    /**
     * 所修改音频效果所在轨道的序号
     */
    @JvmField
    var order: Int = 0

    /**
     * 所修改音频效果的位置信息
     */
    @JvmField
    var position: Int = 0

    /**
     * 所需添加的音频效果
     */
    @JvmField
    var audioEffect: Mediator.EffectMediator? = null

    /**
     * Both overloads set all four fields. This one converts an AudioEffectInfo into a mediator,
     * while the other stores the result of MuseUtil.cloneEffectMediator.
     */
    fun config(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        effect: MuseAudioEffect.AudioEffectInfo
    ) {
        this.order = order
        this.position = position
        this.isVideoBgm = isVideoBgm
        this.audioEffect = DataConverter.INSTANCE.audioEffectInfo2EffectMediator(effect)
    }

    fun config(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        effectMediator: Mediator.EffectMediator
    ) {
        this.order = order
        this.position = position
        this.isVideoBgm = isVideoBgm
        this.audioEffect = MuseUtil.cloneEffectMediator(effectMediator)
    }

    override fun doCommand() {
        val targetTrack = if (isVideoBgm) controller.getVideoTrack(order) else controller.getAudioTrack(order)
        // The track and the segment at position must both exist, or the !! throws.
        val targetSegment = targetTrack!!.getSegment(position)!!
        // The effect is tied to the segment's internalOrder before it is stored and applied.
        audioEffect!!.segment!!.targetOrder = targetSegment.internalOrder
        controller.addClippedAudioEffect(isVideoBgm, order, position, audioEffect!!)
        applyClippedAudioEffect(isVideoBgm, order, targetSegment, audioEffect!!.effect!!.id)
        MusesStats.resStats.sendOnApply(ResType.AUDIO_EFFECT, audioEffect?.effect?.path,audioEffect?.effect?.resId)
    }

    override fun undoCommand() {
        val targetTrack = if (isVideoBgm) controller.getVideoTrack(order) else controller.getAudioTrack(order)
        val targetSegment = targetTrack!!.getSegment(position)!!
        // The effect is taken out of the engine side first and then out of the controller data,
        // which reverses the order used in doCommand.
        removeClippedAudioEffect(isVideoBgm, order, targetSegment, audioEffect!!.effect!!.id)
        controller.removeClippedAudioEffect(isVideoBgm, order, position, audioEffect!!)
    }
}
