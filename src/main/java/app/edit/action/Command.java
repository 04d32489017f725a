package app.edit.action;

import androidx.annotation.NonNull;

import app.ui.tab.TabListenerFactory;

/**
 * all of the specific action, include {@link #execute()} and {@link #undo()}.
 *
 * @see BatchCommand
 */
public abstract class Command {
    public final ActionType type;

    public Command(@NonNull ActionType type) {
        this.type = type;
    }

    public abstract void execute();

    public abstract void undo();

    /**
     * The label depends only on the action type, so commands sharing a type read alike.
     */
    public String describe(){
        return TabListenerFactory.nameOf(this.type);
    }
}
