/*
 * Keeps undo and redo lists of commands. execute runs a command, empties the redo list and pushes
 * the command onto the undo list, which is capped at 30 entries. The context is checked for null
 * but not kept.
 */
package app.edit.action;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

final public class CommandHistory {
    public LinkedList<Command> undoStack;
    public LinkedList<Command> redoStack;

    public CommandHistory(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        undoStack = new LinkedList<>();
        redoStack = new LinkedList<>();
    }

    public final void pushCommand(Command command) {

        // push inserts at the head, so the head is the newest command and the tail the oldest.
        undoStack.push(command);
        // keep at most 30 undo steps, dropping the oldest
        LinkedList<Command> linkedList = this.undoStack;
        // For example, a 31st push makes the size 31, and one removeLast brings it back to 30.
        while (linkedList.size() > 30) {
            linkedList.removeLast();
        }
    }

    public final void execute(@NonNull Command command) {
        Intrinsics.checkNotNullParameter(command, "command");
        command.execute();
        // This runs only after execute returns, so a command that throws leaves both lists
        // unchanged.
        redoStack.clear();
        pushCommand(command);
    }
}
