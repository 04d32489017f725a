/*
 * Removes one separately placed image effect from the editor and from the controller's data, and
 * restores it on undo. A config overload must run first. It looks up the effect's mediator by
 * order and identify through the controller and keeps the order. doCommand removes from the editor
 * and then from data; undoCommand reverses this, re-adding to data and then applying in the
 * editor.
 */
package com.iqiyi.muses.core.commands.imageeffect;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.nle.NleProxy;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveImageEffectCommand extends EditorCommand {
    /**
     * Order from config; used for both the remove and the re-add in the controller, so undo puts
     * the effect back under the same order.
     */
    public int order;
    public Mediator.EffectMediator imageEffectMediator;

    public RemoveImageEffectCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
        Helpers.checkCommandArgs(controller, "controller", proxy, "proxy", commandInfo, "commandInfo");
    }

    public final void config(MuseImageEffect.ImageEffectInfo effectInfo, boolean isImageEffect) {
        Intrinsics.checkNotNullParameter(effectInfo, "effectInfo");
        this.order = effectInfo.order;
        // A null mediator from this lookup makes both doCommand and undoCommand do nothing.
        this.imageEffectMediator = this.controller.getSeparateImageEffectMediator(effectInfo.order, effectInfo.identify);
    }

    public final void config(int order, int identify) {
        this.order = order;
        this.imageEffectMediator = this.controller.getSeparateImageEffectMediator(order, identify);
    }

    @Override
    public void doCommand() {
        Mediator.EffectMediator mediator = this.imageEffectMediator;
        // Only act when the mediator holds both an effect and a segment
        if (mediator != null && mediator.getEffect() != null && mediator.getSegment() != null) {
            this.editor.removeImageEffect(mediator);
            this.controller.removeSeparatedImageEffect(this.order, mediator);
        }
    }

    @Override
    public void undoCommand() {
        Mediator.EffectMediator mediator = this.imageEffectMediator;
        // Same guard as doCommand, so undo only acts on a mediator that do could act on.
        if (mediator != null && mediator.getEffect() != null && mediator.getSegment() != null) {
            this.controller.addSeparatedImageEffect(this.order, mediator);
            this.editor.applyImageEffect(mediator);
        }
    }
}
