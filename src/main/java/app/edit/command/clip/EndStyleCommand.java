/*
 * Command tagged END_STYLE that holds an editor reference plus a style name and label set by the
 * caller.
 */
package app.edit.command.clip;

import app.editor.bridge.BaseMuseEditor;
import app.edit.action.ActionType;
import app.edit.action.Command;

/**
 * 结尾样式
 */
public final class EndStyleCommand extends Command {
    public final BaseMuseEditor editor;
    public String styleName;
    public String styleLabel;


    public EndStyleCommand(BaseMuseEditor editor) {
        super(ActionType.END_STYLE);
        this.editor = editor;
    }

    @Override
    public void execute() {

    }

    @Override
    public void undo() {

    }
}
