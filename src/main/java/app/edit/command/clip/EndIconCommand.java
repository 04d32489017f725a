/*
 * Command tagged END_ICON that holds an editor reference plus an icon name and label set by the
 * caller.
 */
package app.edit.command.clip;

import app.editor.bridge.BaseMuseEditor;
import app.edit.action.ActionType;
import app.edit.action.Command;

/**
 * 图标
 */
public final class EndIconCommand extends Command {
    public final BaseMuseEditor editor;
    public String iconName;
    public String iconLabel;

    public EndIconCommand(BaseMuseEditor editor) {
        super(ActionType.END_ICON);
        this.editor = editor;
    }

    @Override
    public void execute() {

    }

    @Override
    public void undo() {

    }
}
