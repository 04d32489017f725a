/*
 * Keeps an undo/redo history of editor commands in two stacks: executed commands on the do stack
 * and undone ones on the undo stack. doCommand runs a command, records it and empties the undo
 * stack. undoCommand and recoverCommand move commands between the stacks in groups sized by the
 * top command's continueCount, calling undoCommand or doCommand on each. The callback, when
 * present, is told before and after each new command but not on undo or recover.
 */
package com.iqiyi.muses.core.manager;

import com.iqiyi.muses.core.callback.IMusesCommandCallback;
import com.iqiyi.muses.core.commands.EditorCommand;

import java.util.Stack;

public class EditorCommandManager {
    public Stack<EditorCommand> mDoStack = new Stack<>();
    public Stack<EditorCommand> mUndoStack = new Stack<>();
    public IMusesCommandCallback mCallback;

    public EditorCommandManager(IMusesCommandCallback callback) {
        mCallback = callback;
    }

    /**
     * The command runs before it is pushed, so if doCommand throws nothing is recorded, the undo
     * history is kept and the post-callback is skipped.
     */
    public void doCommand(EditorCommand command) {
        if (mCallback != null) {
            mCallback.onPreCommandExecute(command.commandInfo);
        }
        command.doCommand();
        // A new command discards earlier undone commands, so they can no longer be recovered
        // afterwards.
        mDoStack.push(command);
        mUndoStack.clear();
        if (mCallback != null) {
            mCallback.onPostCommandExecute(command.commandInfo);
        }
    }

    public EditorCommand undoCommand() {
        if (!mDoStack.empty()) {
            EditorCommand command = mDoStack.lastElement();
            // The top command's continueCount sets how many commands move as one step; e.g. with a
            // count of 3 and a do stack of A, B, C, the loop undoes C, then B, then A, leaving A
            // on top of the undo stack. A count of zero or less moves nothing but still returns
            // the top command.
            int count = command.continueCount();
            while (count > 0) {
                // Stops early when fewer commands remain than the count asks for.
                if (mDoStack.empty()) {
                    break;
                }
                count--;
                EditorCommand current = mDoStack.lastElement();
                mDoStack.pop();

                current.undoCommand();
                mUndoStack.push(current);
            }
            // Returns the command that was on top before undoing, not the last one undone.
            return command;
        }
        return null;
    }

    /**
     * Mirrors undoCommand: the top of the undo stack gives the count, each command is run again
     * with doCommand and pushed back onto the do stack, and the first command taken is returned,
     * or null when nothing is there.
     */
    public EditorCommand recoverCommand() {
        if (!mUndoStack.empty()) {
            EditorCommand command = mUndoStack.lastElement();
            int count = command.continueCount();
            while (count > 0) {
                if (mUndoStack.empty()) {
                    break;
                }
                count--;
                EditorCommand current = mUndoStack.lastElement();
                mUndoStack.pop();

                current.doCommand();
                mDoStack.push(current);
            }
            return command;
        }
        return null;
    }

    public void clearCommands() {
        if (!mDoStack.empty()) {
            mDoStack.clear();
        }
        if (!mUndoStack.empty()) {
            mUndoStack.clear();
        }
    }

    public boolean canCancel() {
        return !mDoStack.empty();
    }

    public boolean canRecover() {
        return !mUndoStack.empty();
    }
}
