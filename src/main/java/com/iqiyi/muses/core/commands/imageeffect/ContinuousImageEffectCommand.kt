/*
 * Records a standalone image effect on a track in two commands: a begin command creates a mediator
 * and registers it under the track order, and a later end command fetches that stored mediator,
 * sets its duration and finishes it in the editor. One of the two config overloads must run before
 * doCommand or undoCommand, since both dereference effectMediator with !!. Undo does the same
 * thing for either step: it removes the effect from the editor and then from the controller.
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

/**
 * 分两步添加独立的图片特效：isEnd 为 false 时开始添加，为 true 时结束添加并更新时长
 */
class ContinuousImageEffectCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    info: EditorCommand.CommandInfo
) : EditorCommand(controller, proxy, info) {
    /**
     * Set by config and shared by doCommand and undoCommand; null until config runs.
     */
    @JvmField
    var effectMediator: Mediator.EffectMediator? = null
    /**
     * Track order used as the key in every controller call.
     */
    @JvmField
    var order: Int = 0
    @JvmField
    var isEnd = false

    fun config(effectInfo: MuseImageEffect.ImageEffectInfo, isEnd: Boolean = false) {
        order = effectInfo.order
        this.isEnd = isEnd
        if (!isEnd) {
            effectMediator = DataConverter.INSTANCE.imageEffectInfo2EffectMediator(effectInfo)
        } else {
            // The end step reuses the mediator a begin step stored under the same order and
            // identify, so a begin must have run first; otherwise the !! below throws.
            effectMediator = controller.getSeparateImageEffectMediator(order, effectInfo.identify)?.apply {
                // Duration is end minus start, e.g. timelineStart 1000 and timelineEnd 3500 give
                // 2500.
                segment?.trackTimeRange?.duration = (effectInfo.timelineEnd - effectInfo.timelineStart)
            }
        }
        // Both branches get applyTargetType 2 before the resource is preloaded.
        effectMediator!!.effect!!.applyTargetType = 2
        controller.preloadResourceSilently(effectMediator?.effect?.path, 2)
    }

    override fun doCommand() {
        if (!isEnd) {
            // Begin registers the mediator in the controller before the editor starts it.
            controller.addSeparatedImageEffect(order, effectMediator!!)
            editor.addImageEffectBegin(effectMediator)
            return
        }

        // Statistics are sent only on the end step, so a begin alone is never reported.
        controller.modifySeparateImageEffectTimeline(order, effectMediator!!)
        editor.addImageEffectEnd(effectMediator)

        MusesStats.resStats.sendOnApply(ResType.EFFECT, effectMediator?.effect?.path, effectMediator?.effect?.resId)
    }

    override fun undoCommand() {
        editor.removeImageEffect(effectMediator)
        controller.removeSeparatedImageEffect(order, effectMediator!!)
    }

    fun config(order: Int, effectMediator: Mediator.EffectMediator, isEnd: Boolean = false) {
        this.order = order
        this.isEnd = isEnd
        // applyTargetType is set on the value returned by cloneEffectMediator, not on the
        // argument.
        this.effectMediator = MuseUtil.cloneEffectMediator(effectMediator)
        this.effectMediator!!.effect!!.applyTargetType = 2

        controller.preloadResourceSilently(effectMediator.effect?.path, 2)
    }
}
