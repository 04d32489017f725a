/*
 * Removes the transition at a given clip position on a video track and can restore it. config
 * captures the transition. doCommand clears the clipped transitions of the segment at that
 * position, removes the transition from the controller's data, lays out transitions again from
 * that position onward and refreshes dummy image effect inputs. undoCommand re-adds the same
 * transition object and repeats the layout and refresh. With no transition captured, both do
 * nothing.
 */
package com.iqiyi.muses.core.commands.transition;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

public final class RemoveTransitionCommand extends ClipCommand {

    public int order;
    public int position;
    public MuseTemplateBean.Transition transition;

    public RemoveTransitionCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int order, int position) {
        this.order = order;
        this.position = position;
        this.transition = this.controller.getTransition(order, position);
    }

    @Override
    public void doCommand() {
        MuseTemplateBean.Transition transition = this.transition;
        if (transition != null) {
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
            // The segment is null when the track lookup returns null, and it is passed on as is.
            MuseTemplateBean.Segment segment = videoTrack != null ? TemplateBeanExtensionsKt.getSegment(videoTrack, this.position) : null;
            removeClippedTransitions(segment);
            CommonEditDataController commonEditDataController = this.controller;
            int i = this.order;
            int i2 = this.position;
            MuseTemplateBean.Transition transition2 = this.transition;
            commonEditDataController.removeTransition(i, i2, transition2);
            relayoutTransitionsFrom(this.order, this.position);
            MuseTemplateBean.Transition transition3 = this.transition;
            // Separated effects and overlays are realigned only when the removed transition
            // overlapped its clips and the controller has auto-adjust on. The controller's
            // adjustment result is handed to the base class.
            if (transition3.isOverlap && this.controller.isEnableAttachedEffectAutoAdjust()) {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(this.controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange());
            }
            updateDummyImageEffectInputs();
        }
    }

    @Override
    public void undoCommand() {
        MuseTemplateBean.Transition transition = this.transition;
        if (transition != null) {
            CommonEditDataController commonEditDataController = this.controller;
            int i = this.order;
            int i2 = this.position;
            // The transition held since config is re-inserted at the same order and position.
            commonEditDataController.addTransition(i, i2, transition);
            relayoutTransitionsFrom(this.order, this.position);
            MuseTemplateBean.Transition transition2 = this.transition;
            if (transition2.isOverlap && this.controller.isEnableAttachedEffectAutoAdjust()) {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(this.controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange());
            }
            updateDummyImageEffectInputs();
        }
    }

}
