/*
 * Owns the queue and its worker and starts the worker's loop on construction, so tasks run as soon
 * as they are attached.
 */
package app.task.queue;

public final class TaskScheduler {
    public final TaskQueue queue = new TaskQueue();

    public TaskWorker worker = new TaskWorker(queue);

    public volatile int lastSequence = -1;

    public TaskScheduler() {
        super();
        TaskWorker worker = this.worker;
        worker.executor.execute(() -> TaskWorker.runLoop(worker));
    }

    public final void clearTasks() {
        TaskWorker worker = this.worker;
        worker.taskQueue.tasks.clear();
    }
}
