/*
 * Adds one image effect to a single clip, picked by track order and clip position, as an undoable
 * command. config builds or clones the effect mediator and preloads its resource. doCommand writes
 * the effect into controller data, then applies it to the clip's segment on the video track at
 * that order. When the effect is a background and the clip has none yet, two dummy background
 * effects are added first. They are kept in fields so undoCommand can remove them along with the
 * effect.
 */
package com.iqiyi.muses.core.commands.imageeffect

import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand.CommandInfo
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectInfo
import com.iqiyi.muses.model.MusesImageEffect
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.getSegment

class AddClippedImageEffectCommand(
    controller: CommonEditDataController,
    nleProxy: NleProxy,
    commandInfo: CommandInfo
) :
    ClipCommand(controller, nleProxy, commandInfo) {

    private var order: Int = 0
    /**
     * Index of the clip inside the video track chosen by order.
     */
    private var position = 0

    private var imageEffectMediator: EffectMediator? = null //效果
    private var existingPipDefaultTransformEffect: EffectMediator? =
        null //撤销时在子轨道上恢复的默认变换效果

    /**
     * Dummy backgrounds created by doCommand; they stay null when the clip already had a
     * background, and undo then removes only the effect itself.
     */
    private var backgroundLowLevelDummyEffect: MusesImageEffect? = null
    private var backgroundHighLevelDummyEffect: MusesImageEffect? = null

    fun config(
        order: Int,
        position: Int,
        effectInfo: ImageEffectInfo,
    ) {
        this.order = order
        this.position = position
        this.imageEffectMediator = DataConverter.INSTANCE.imageEffectInfo2EffectMediator(effectInfo)
        controller.preloadResourceSilently(imageEffectMediator?.effect?.path, 2) // 预下载资源
    }

    private fun pingbackOnApply(effect: MuseTemplateBean.Effect) {
        // Maps the three background kinds to CANVAS and everything else to EFFECT; for example an
        // ImageEffectBackgroundBlur is reported as CANVAS.
        val resType = when (effect) {
            is MusesImageEffect.ImageEffectBackgroundColor,
            is MusesImageEffect.ImageEffectBackgroundImage,
            is MusesImageEffect.ImageEffectBackgroundBlur
            -> ResType.CANVAS
            else                                             -> ResType.EFFECT
        }
        MusesStats.resStats.sendOnApply(resType, effect.path, effect.resId)
    }

    fun config(
        order: Int,
        position: Int,
        effectMediator: EffectMediator,
    ) {
        this.order = order
        this.position = position
        this.imageEffectMediator = MuseUtil.cloneEffectMediator(effectMediator)
        controller.preloadResourceSilently(imageEffectMediator?.effect?.path, 2) // 预下载资源
    }

    override fun doCommand() {

        val imageEffectMediator = this.imageEffectMediator!!

        if (imageEffectMediator.effect is MusesImageEffect.ImageEffectBackground) {
            // 如果剪辑上没有背景效果，就为其添加上两个空的背景效果。
            if (countOfImageEffectBackground(order, position) == 0) {
                // Each dummy is built from a fixed pair of values, written to the data and then
                // applied to the segment, the same order used for the real effect below.
                val lowLevelDummyEffect = createDummyBackgroundEffect(249999, 30249999)
                val highLevelDummyEffect = createDummyBackgroundEffect(459997, 30459997)
                controller.addClippedImageEffect(
                    order,
                    position,
                    lowLevelDummyEffect
                )
                applyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), lowLevelDummyEffect.id)
                controller.addClippedImageEffect(
                    order,
                    position,
                    highLevelDummyEffect
                )
                applyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), highLevelDummyEffect.id)
                backgroundLowLevelDummyEffect = lowLevelDummyEffect
                backgroundHighLevelDummyEffect = highLevelDummyEffect
            }
        }
        // The real effect is added after any dummies, so on a fresh clip the segment receives the
        // low dummy, then the high dummy, then this effect, and only this effect is reported.
        val imageEffect = imageEffectMediator.effect!!
        controller.addClippedImageEffect(order, position, imageEffect)
        applyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), imageEffect.id)
        pingbackOnApply(imageEffect)
    }

    override fun undoCommand() {

        val imageEffectMediator = this.imageEffectMediator!!

        // Dummies are removed only for background effects, each from the segment before the data,
        // the reverse of how doCommand added them.
        if (imageEffectMediator.effect is MusesImageEffect.ImageEffectBackground) {
            backgroundLowLevelDummyEffect?.let {
                removeClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), it.id)
                controller.removeClippedImageEffect(
                    order,
                    position,
                    it
                ) // 删除效果时，也同时删除上下两个dummy背景效果
            }
            backgroundHighLevelDummyEffect?.let {
                removeClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), it.id)
                controller.removeClippedImageEffect(
                    order,
                    position,
                    it
                ) // 删除效果时，也同时删除上下两个dummy背景效果
            }
        }

        val imageEffect = imageEffectMediator.effect!!
        removeClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), imageEffect.id)
        controller.removeClippedImageEffect(order, position, imageEffect)

        // The default transform effect is put back only when callingEditDataType is 1, order is
        // above 0 and such an effect is held.
        if (controller.callingEditDataType == 1) {
            if (order > 0) {
                existingPipDefaultTransformEffect?.let {
                    controller.addClippedImageEffect(order, position, it.effect!!)
                    applyClippedImageEffect(controller.getVideoTrack(order)?.getSegment(position), it.effect!!.id)
                }
            }
        }
    }

}
