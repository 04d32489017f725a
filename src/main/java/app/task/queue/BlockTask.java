/*
 * Base for tasks that a single worker runs one at a time. attach puts the task on a scheduler's
 * queue. The worker thread then blocks in await until unlock is called, and finish removes the
 * task from the queue if it is still there. pendingQueue is the gate, so an unlock that comes
 * before await is not lost.
 */
package app.task.queue;

import android.util.Log;

import java.util.concurrent.PriorityBlockingQueue;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * 同步阻塞使用的任务，在阻塞结束前，不会调用doTask()
 */
public class BlockTask implements Task {
    /**
     * Each unlock adds one token and each await takes one; tokens from extra unlock calls stay for
     * later awaits.
     */
    public PriorityBlockingQueue<Integer> pendingQueue = new PriorityBlockingQueue<>();
    public int sequence;
    public TaskScheduler scheduler;

    @Override
    public void attach(TaskScheduler scheduler) {
        this.scheduler = scheduler;
        if (scheduler != null) {
            Log.d("BlockTaskScheduler",
                    "enqueue: lastSequence=" + scheduler.lastSequence + " "
                            + Reflection.getOrCreateKotlinClass(getClass()).getSimpleName()
                            + ", sequence=" + getSequence());
            TaskWorker worker = scheduler.worker;
            // Sets the worker back to running if it was stopped.
            if (!worker.running) {
                worker.running = true;
            }
            // Only strictly rising sequences are queued. Example: lastSequence starts at -1, so a
            // task with sequence 0 is added and lastSequence becomes 0; another task still at 0 is
            // then skipped.
            if (getSequence() > scheduler.lastSequence) {
                TaskQueue queue = scheduler.queue;
                if (!queue.tasks.contains(this)) {
                    queue.tasks.add(this);
                    Log.d("BlockTaskQueue", Intrinsics.stringPlus("add task ", this));
                }
                queue.tasks.size();
                // this task has been added to the queue. Just wait for unlock()
                scheduler.lastSequence = getSequence();
                Log.d("BlockTaskScheduler",
                        Helpers.newBuilderOf("add: ")
                               .append(Reflection.getOrCreateKotlinClass(getClass()).getSimpleName())
                               .append(", sequence=").append(getSequence()).toString());
            }
        }
    }

    @Override
    public void unlock() {
        pendingQueue.add(0);
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public void await() throws InterruptedException {
        pendingQueue.take();
    }

    @Override
    public void doTask() {
    }

    @Override
    public void finish() {
        TaskScheduler scheduler = this.scheduler;
        if (scheduler != null) {
            TaskQueue queue = scheduler.queue;
            // After a normal run, the worker's take has already removed the task, so this only
            // acts if the task is still waiting in the queue.
            if (queue.tasks.contains(this)) {
                Log.d("BlockTaskQueue", "task has been finished. remove it from task queue");
                queue.tasks.remove(this);
            }
        }
    }
}
