/*
 * Removes one subtitle, held as a text mediator, from a track and can put it back. config looks
 * the mediator up either by subtitle id or by position. doCommand removes it from the editor and
 * then from the controller's data. undoCommand adds it to the data first, applies it to the editor
 * and then calls callLuaGetTextCommand. Both do nothing unless the mediator, its text and its
 * segment are all present.
 */
package com.iqiyi.muses.core.commands.subtitle;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.nle.NleProxy;

public final class RemoveSubtitleCommand extends EditorCommand {

    public int order;
    /**
     * Captured once in config; do and undo work on this same object, so undo restores exactly what
     * was removed.
     */
    public Mediator.TextMediator textMediator;

    public RemoveSubtitleCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    public final void config(EditorStruct.SubtitleInfo subtitle) {
        this.order = subtitle.order;
        this.textMediator = this.controller.getTextMediator(this.order, subtitle.id);
    }

    @Override
    public void doCommand() {
        Mediator.TextMediator textMediator = this.textMediator;
        MuseTemplateBean.Text text = textMediator != null ? textMediator.getText() : null;
        // A null mediator, text or segment makes doCommand a no-op, and the same check in undo
        // keeps the pair symmetric.
        if (text != null) {
            Mediator.TextMediator textMediator2 = this.textMediator;
            MuseTemplateBean.Segment segment = textMediator2 != null ? textMediator2.getSegment() : null;
            if (segment != null) {
                this.editor.removeSubtitle(this.textMediator);
                CommonEditDataController commonEditDataController = this.controller;
                int i = this.order;
                Mediator.TextMediator textMediator3 = this.textMediator;
                commonEditDataController.removeTextMediator(i, textMediator3);
            }
        }
    }

    @Override
    public void undoCommand() {
        Mediator.TextMediator textMediator = this.textMediator;
        MuseTemplateBean.Text text = textMediator != null ? textMediator.getText() : null;
        if (text != null) {
            Mediator.TextMediator textMediator2 = this.textMediator;
            MuseTemplateBean.Segment segment = textMediator2 != null ? textMediator2.getSegment() : null;
            if (segment != null) {
                CommonEditDataController commonEditDataController = this.controller;
                int i = this.order;
                Mediator.TextMediator textMediator3 = this.textMediator;
                // The data is restored before the editor applies the subtitle, the reverse of
                // doCommand's order.
                commonEditDataController.addTextMediator(i, textMediator3);
                this.editor.applySubtitle(this.textMediator);
                int i2 = this.order;
                Mediator.TextMediator textMediator4 = this.textMediator;
                callLuaGetTextCommand(i2, textMediator4);
            }
        }
    }

    public final void config(int order, int position) {
        this.order = order;
        this.textMediator = this.controller.getTextMediator(order, position);
    }

}
