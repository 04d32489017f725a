/*
 * Removes one separately placed filter from the editor and from the controller's data, and puts it
 * back on undo. A config overload must run first. It looks up the filter's mediator by order and
 * identify through the controller and keeps the order for doCommand and undoCommand. Removal goes
 * editor first, then data; undo reverses this, re-adding to data and then reapplying in the
 * editor.
 */
package com.iqiyi.muses.core.commands.filter;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.nle.NleProxy;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveSeparateFilterCommand extends EditorCommand {
    /**
     * Order taken from config; the same value is passed on both remove and re-add, so undo
     * restores the filter under the order it had.
     */
    public int order;
    public Mediator.EffectMediator filter;

    public RemoveSeparateFilterCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
        Helpers.checkCommandArgs(controller, "controller", proxy, "proxy", commandInfo, "commandInfo");
    }

    public final void config(EditorStruct.FilterInfo filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.order = filter.filterOrder;
        this.filter = this.controller.getSeparateFilterEffectMediator(filter.filterOrder, filter.identify);
    }

    public final void config(int order, int identify) {
        this.order = order;
        this.filter = this.controller.getSeparateFilterEffectMediator(order, identify);
    }

    @Override
    public void doCommand() {
        Mediator.EffectMediator filter = this.filter;
        // Only act when the mediator holds both an effect and a segment
        if (filter != null && filter.getEffect() != null && filter.getSegment() != null) {
            this.editor.removeFilter(filter, false);
            this.controller.removeSeparatedFilter(this.order, filter);
        }
    }

    @Override
    public void undoCommand() {
        Mediator.EffectMediator filter = this.filter;
        // Uses the same guard as doCommand, so a mediator that was skipped on do is also skipped
        // on undo.
        if (filter != null && filter.getEffect() != null && filter.getSegment() != null) {
            this.controller.addSeparatedFilter(this.order, filter);
            this.editor.applyFilter(filter, false);
        }
    }
}
