/*
 * Adds a global image effect at an order as an undoable command, with the path fixed at config
 * time. An effect from an old template keeps only a copy of its ImageEffectInfo and goes straight
 * to the editor without touching controller data. Any other effect gets a mediator that is
 * preloaded, then registered with the controller through the new-template or the plain separated
 * call before the editor applies it.
 */
package com.iqiyi.muses.core.commands.imageeffect

import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.commands.EditorCommand.CommandInfo
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectInfo
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil

class AddImageEffectCommand(
    controller: CommonEditDataController,
    nleProxy: NleProxy,
    commandInfo: CommandInfo
) :
    EditorCommand(controller, nleProxy, commandInfo) {

    private var order: Int = 0
    private var fromNewTemplate: Boolean = false //特效取自新模板
    private var imageEffectMediator: EffectMediator? = null
    private var oldTemplateEffect: ImageEffectInfo? = null

    fun config(effectInfo: ImageEffectInfo) {
        order = effectInfo.order
        fromNewTemplate = effectInfo.fromNewTemplate
        if (effectInfo.fromOldTemplate) {
            // 对于旧模板创建的效果，则没有 effect, 只会有加入时的配置数据
            oldTemplateEffect = effectInfo.copy()
        } else {
            imageEffectMediator = DataConverter.INSTANCE.imageEffectInfo2EffectMediator(effectInfo)
            controller.preloadResourceSilently(imageEffectMediator?.effect?.path, 2) // 预下载资源
        }
    }

    override fun doCommand() {
        // The old-template copy is checked first, so it wins even if fromNewTemplate is also set.
        if (oldTemplateEffect != null) {
            editor.applyImageEffect(oldTemplateEffect!!)
        } else if (fromNewTemplate) {
            controller.addSeparateImageEffectFromNewTemplate(order, imageEffectMediator!!)
            editor.applyImageEffect(imageEffectMediator)
        } else {
            controller.addSeparatedImageEffect(order, imageEffectMediator!!)
            editor.applyImageEffect(imageEffectMediator)
        }

        // Sent on every path; when no mediator was configured, as on the old-template path, path
        // and resId are reported as null.
        MusesStats.resStats.sendOnApply(
            ResType.EFFECT,
            imageEffectMediator?.effect?.path,
            imageEffectMediator?.effect?.resId
        )
    }

    /**
     * Old-template effects are only removed from the editor, matching doCommand, which never added
     * them to controller data.
     */
    override fun undoCommand() {
        if (oldTemplateEffect != null) {
            editor.removeImageEffect(oldTemplateEffect!!, false)
        } else {
            editor.removeImageEffect(imageEffectMediator)
            controller.removeSeparatedImageEffect(order, imageEffectMediator!!)
        }
    }

    /**
     * Leaves fromNewTemplate and oldTemplateEffect untouched, so this effect goes through
     * addSeparatedImageEffect unless an earlier config set them.
     */
    fun config(
        order: Int,
        effectMediator: EffectMediator
    ) {
        this.order = order
        this.imageEffectMediator = MuseUtil.cloneEffectMediator(effectMediator)
        controller.preloadResourceSilently(imageEffectMediator?.effect?.path, 2) // 预下载资源
    }


}
