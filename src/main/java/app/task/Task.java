/*
 * A single unit of work whose execute takes no input and returns nothing.
 */
package app.task;

public interface Task {
    public void execute();
}
