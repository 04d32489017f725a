/*
 * Runs a group of commands as one step. execute runs each child in insertion order and passes it
 * to the dispatcher with false, and undo walks the same list backwards, passing each child with
 * true.
 */
package app.edit.action;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class BatchCommand extends Command {

    @NonNull
    public final EditCommandDispatcher consumer;
    public final List<Command> commands;

    public BatchCommand(@NonNull EditCommandDispatcher uiConsumer, @NonNull ActionType type) {
        super(type);
        this.consumer = uiConsumer;
        commands = new ArrayList<>();
    }

    public final void addCommand(@NonNull Command command){
        commands.add(command);
    }

    public final void addCommands(@NonNull List<? extends Command> commandList){
        commands.addAll(commandList);
    }

    @Override
    public void execute() {
        for(Command command : this.commands){
            command.execute();
            // Each child is reported right after it runs, before the next one starts. An empty
            // batch does nothing.
            consumer.applyChange(command, false);
        }
    }

    @Override
    public void undo() {
        // undo in reverse order of execution
        for(Command command : CollectionsKt.reversed(this.commands)){
            command.undo();
            consumer.applyChange(command, true);
        }
    }


}
