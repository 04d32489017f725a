/*
 * Removes the project's merge effect from both the edit data and the editor, and puts the same
 * effect back on undo.
 */
package com.iqiyi.muses.core.commands.merge;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.nle.NleProxy;

public final class RemoveMergeEffectCommand extends EditorCommand {
    public Mediator.EffectMediator mergeEffect;

    public RemoveMergeEffectCommand(CommonEditDataController controller, NleProxy proxy, CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    @Override
    public void doCommand() {
        // The effect is captured here so undo restores the exact instance; a null result makes
        // both do and undo no-ops.
        mergeEffect = controller.getMergeEffect();
        if (mergeEffect != null) {
            controller.removeMergeEffect(mergeEffect);
            editor.removeImageEffect(mergeEffect);
        }
    }


    @Override
    public void undoCommand() {
        if (mergeEffect != null) {
            controller.addMergeEffect(mergeEffect);
            editor.applyImageEffect(mergeEffect);
        }
    }
}
