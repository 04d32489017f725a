/*
 * Adds a transition at a given track order and segment position as an undoable command, replacing
 * any transition already there. One of the two config overloads must run first. It records the
 * location, captures the existing transition for undo, and stores either a cloned mediator or an
 * editor transition info. doCommand then either hands an old-template transition straight to the
 * editor, or removes the previous transition, adds the new one through the data controller and
 * re-lays out transitions. undoCommand follows the same branches in reverse and restores the
 * captured transition.
 */
package com.iqiyi.muses.core.commands.transition

import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.commands.ClipCommand
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.core.converter.DataConverter
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.getSegment
import app.helpers.Helpers

class AddTransitionCommand(
    controller: CommonEditDataController,
    proxy: NleProxy,
    info: EditorCommand.CommandInfo
) : ClipCommand(controller, proxy, info) {
    /**
     * Transition to apply; it is set in config or, for non-old-template infos, built in doCommand,
     * and it is read again by undo and by the resource statistics.
     */
    @JvmField var transitionMediator: Mediator.TransitionMediator? = null
    @JvmField var oldTemplateTransition: EditorStruct.TransitionInfo? = null
    @JvmField var order = 0
    @JvmField var position = 0
    /**
     * Transition found at order and position during config; doCommand removes it before adding,
     * and undoCommand puts it back.
     */
    @JvmField var existingTransition: MuseTemplateBean.Transition? = null
    @JvmField var fromNewTemplate = false

    /**
     * A clone is stored only when the mediator's transition has a non-empty path, so an empty path
     * leaves transitionMediator null and doCommand does nothing; the !! throws if the mediator
     * carries no transition.
     */
    fun config(order: Int, position: Int, transitionMediator: Mediator.TransitionMediator) {
        this.order = order
        this.position = position
        if (!transitionMediator.transition!!.path.isNullOrEmpty()) {
            this.transitionMediator = transitionMediator.clone()
            controller.preloadResourceSilently(transitionMediator.transition?.path, 2)
        }
        // Captured here, before any change, so undo restores what was present when the command was
        // configured.
        existingTransition = controller.getTransition(order, position)
    }

    fun config(order: Int, position: Int, transitionInfo: EditorStruct.TransitionInfo) {
        this.order = order
        this.position = position
        fromNewTemplate = transitionInfo.fromNewTemplate
        // Type 12 infos become a mediator and follow the same route as the first overload; any
        // other type is kept as oldTemplateTransition and resolved in doCommand.
        if (transitionInfo.type == 12) {
            transitionMediator = DataConverter.INSTANCE.transitionInfo2TransitionMediator(transitionInfo)
            controller.preloadResourceSilently(transitionMediator?.transition?.path, 2)
        } else {
            oldTemplateTransition = transitionInfo
        }
        existingTransition = controller.getTransition(order, position)
    }

    override fun doCommand() {
        if (oldTemplateTransition != null) {
            // Infos not from an old template are rebuilt below as a template transition, while
            // old-template ones go straight to the editor in the else branch.
            if (!oldTemplateTransition!!.fromOldTemplate) {
                if (oldTemplateTransition!!.type == 10) {
                    return
                }
                if (oldTemplateTransition!!.type == 11) {
                    return
                }
                val trans = MuseTemplateBean.Transition()
                // Each call builds a new transition object with a fresh random id.
                trans.id = Helpers.appendRandomId(Helpers.newBuilderOf("transition_"))
                // Types 1, 2 and 3 pick the blend, slide and push files; any other type returns
                // before the timeline is touched, which leaves transitionMediator null so undo
                // also returns early.
                val path = when (oldTemplateTransition!!.type) {
                    1 -> MuseUtil.getTransitionBlendFile(MusesContext.INSTANCE.appContext!!).absolutePath
                    2 -> MuseUtil.getTransitionSlideFile(MusesContext.INSTANCE.appContext!!).absolutePath
                    3 -> MuseUtil.getTransitionPushFile(MusesContext.INSTANCE.appContext!!).absolutePath
                    else -> return
                }
                trans.path = path
                trans.duration = oldTemplateTransition!!.duration
                trans.isOverlap = true
                trans.musesResId = oldTemplateTransition!!.musesResId
                val newSeg = MuseTemplateBean.Segment()
                newSeg.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"))
                transitionMediator = Mediator.TransitionMediator(trans, newSeg)
                // Clipped transitions on the target segment are cleared and the old transition is
                // removed before the add, so the position holds only the new one.
                if (existingTransition != null) {
                    val track = controller.getVideoTrack(order)
                    removeClippedTransitions(track?.getSegment(position))
                    controller.removeTransition(order, position, existingTransition!!)
                }
                controller.addTransition(order, position, transitionMediator!!.transition!!)
                // Re-layout runs after the add so that it sees the new transition.
                relayoutTransitionsFrom(order, position)
                updateDummyImageEffectInputs()
            } else {
                editor.applyTransition(oldTemplateTransition)
            }
        } else {
            if (transitionMediator == null) return
            if (existingTransition != null) {
                val track = controller.getVideoTrack(order)
                removeClippedTransitions(track?.getSegment(position))
                controller.removeTransition(order, position, existingTransition!!)
            }
            controller.addTransition(order, position, transitionMediator!!.transition!!)
            relayoutTransitionsFrom(order, position)
            // fromNewTemplate skips the dummy image inputs and the effect adjustment; only
            // overlapping transitions with auto-adjust enabled shift separated effects and
            // overlays.
            if (!fromNewTemplate) {
                updateDummyImageEffectInputs()
                if (transitionMediator!!.transition!!.isOverlap && controller.isEnableAttachedEffectAutoAdjust) {
                    adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                        controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange()
                    )
                }
            }
        }
        // Reached by every path that does not return early, including the editor-only path, where
        // transitionMediator may be null and path and id are sent as null.
        MusesStats.resStats.sendOnApply(
            ResType.TRANSITION,
            transitionMediator?.transition?.path,
            transitionMediator?.transition?.resId
        )
    }

    override fun undoCommand() {
        // An old-template transition was applied straight to the editor, with no mediator.
        if (oldTemplateTransition?.fromOldTemplate == true) {
            editor.removeTransition(oldTemplateTransition, false)
            return
        }
        // Without a mediator, doCommand made no timeline change (types 10 and 11, unmapped types,
        // or an empty path), so there is nothing to revert.
        if (transitionMediator == null) return
        if (oldTemplateTransition != null) {
            if (oldTemplateTransition!!.type == 10) {
                return
            }
            if (oldTemplateTransition!!.type == 11) {
                return
            }
            val track = controller.getVideoTrack(order)
            removeClippedTransitions(track?.getSegment(position))
            // The added transition is removed before existingTransition is re-added, mirroring
            // doCommand's order, so the position never holds both.
            controller.removeTransition(
                order, position, transitionMediator!!.transition!!
            )
            if (existingTransition != null) {
                controller.addTransition(order, position, existingTransition!!)
            }
            relayoutTransitionsFrom(order, position)
            // This branch does not re-run the effect timeline adjustment, matching doCommand's
            // old-template path, which never ran it.
            updateDummyImageEffectInputs()
            return
        }
        val track = controller.getVideoTrack(order)
        removeClippedTransitions(track?.getSegment(position))
        controller.removeTransition(
            order, position, transitionMediator!!.transition!!
        )
        if (existingTransition != null) {
            controller.addTransition(order, position, existingTransition!!)
        }
        relayoutTransitionsFrom(order, position)
        // Same condition as in doCommand, so effects and overlays are readjusted exactly when they
        // were adjusted on apply.
        if (!fromNewTemplate) {
            updateDummyImageEffectInputs()
            if (transitionMediator!!.transition!!.isOverlap && controller.isEnableAttachedEffectAutoAdjust) {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(
                    controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange()
                )
            }
        }
    }
}
