package app.task.manager;

import app.task.model.TaskMarker;

/**
 * The listener a TaskManager hands each executor it holds: the executor reaches the manager's
 * task infos and callbacks through it.
 */
public class TaskCallbackAdapter implements TaskMarker {

    public final TaskManager<?> manager;

    public TaskCallbackAdapter(TaskManager<?> manager) {
        this.manager = manager;
    }
}
