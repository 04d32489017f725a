/*
 * Holds pending tasks, which the worker takes in the order they were added.
 */
package app.task.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public final class TaskQueue {
    public final BlockingQueue<Task> tasks = new LinkedBlockingDeque<>();
}
