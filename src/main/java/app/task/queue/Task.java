/*
 * Contract the worker drives: doTask, await until unlock, then finish.
 */
package app.task.queue;

public interface Task {
    void attach(TaskScheduler scheduler);

    int getSequence();

    void unlock();

    void await() throws InterruptedException;

    void doTask();

    void finish();
}
