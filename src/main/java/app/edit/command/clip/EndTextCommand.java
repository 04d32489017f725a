/*
 * Command tagged END_TEXT that carries caller-set text content and label strings, with no editor
 * reference.
 */
package app.edit.command.clip;

import app.edit.action.ActionType;
import app.edit.action.Command;

/**
 * 结尾文案
 */
public final class EndTextCommand extends Command {
    public String textContent;
    public String textLabel;

    public EndTextCommand() {
        super(ActionType.END_TEXT);
    }

    @Override
    public void execute() {

    }

    @Override
    public void undo() {

    }
}
