/*
 * Changes the playback speed of one video clip, named by track order and clip position, and
 * ripples the result through the timeline. config must run first: it stores the clip's current
 * speed mediator as the undo value and the requested one as the new value. doCommand and
 * undoCommand run the same steps and differ only in which mediator they apply, so a step added to
 * one should be added to the other.
 */
package com.iqiyi.muses.core.commands.speed;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.converter.DataConverter;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.nle.NleProxy;

public final class SetSpeedCommand extends ClipCommand {

    public int order;
    public int position;
    public Mediator.ArcaneMediator oldSpeedMediator;
    public Mediator.ArcaneMediator newSpeedMediator;

    public SetSpeedCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int order, int position, EditorStruct.SpeedInfo speedInfo) {
        this.order = order;
        this.position = position;
        // The old speed is read at config time, so undo restores the speed in force when the
        // command was configured.
        this.oldSpeedMediator = this.controller.getVideoClipSpeedMediator(order, position);
        this.newSpeedMediator = DataConverter.INSTANCE.speedInfo2ArcaneMediator(speedInfo);
    }

    @Override
    public void doCommand() {
        adjustCurveSpeedSegment(this.order, this.position, this.newSpeedMediator);
        this.controller.applySpeedMediator(this.order, this.position, this.newSpeedMediator);
        adjustFollowingClipsWithBgm(this.order, this.position);
        relayoutTransitions(this.order);
        updateDummyImageEffectInputs();
        // Attached filters, image effects, stickers and texts are realigned only while the
        // controller has auto-adjust enabled.
        if (this.controller.isEnableAttachedEffectAutoAdjust()) {
            adjustSeparatedFilterTimeline();
            adjustImageEffectTimeline();
            adjustStickersTimeline();
            adjustTextsTimeline();
        }
    }

    @Override
    public void undoCommand() {
        adjustCurveSpeedSegment(this.order, this.position, this.oldSpeedMediator);
        this.controller.applySpeedMediator(this.order, this.position, this.oldSpeedMediator);
        adjustFollowingClipsWithBgm(this.order, this.position);
        relayoutTransitions(this.order);
        updateDummyImageEffectInputs();
        if (this.controller.isEnableAttachedEffectAutoAdjust()) {
            adjustSeparatedFilterTimeline();
            adjustImageEffectTimeline();
            adjustStickersTimeline();
            adjustTextsTimeline();
        }
    }

    public final void config(int order, int position, Mediator.ArcaneMediator arcaneMediator) {
        this.order = order;
        this.position = position;
        this.oldSpeedMediator = this.controller.getVideoClipSpeedMediator(order, position);
        // This overload keeps a clone of the given mediator rather than the caller's object.
        this.newSpeedMediator = arcaneMediator.clone();
    }

}
