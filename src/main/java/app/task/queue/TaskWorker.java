/*
 * Runs queued tasks one at a time on a single background thread. For each task it posts a message
 * to a main-looper handler that calls doTask. It then blocks in await until the task unlocks, and
 * posts a second message that calls finish.
 */
package app.task.queue;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskWorker {
    public final TaskQueue taskQueue;
    public final ThreadPoolExecutor executor;
    public boolean running = true;
    public Task currentTask;
    public Handler handler;

    public TaskWorker(TaskQueue taskQueue) {
        super();
        this.taskQueue = taskQueue;
        // Messages on an async handler are not held back by sync barriers on the main looper.
        Handler h = HandlerCompat.createAsync(Looper.getMainLooper(), new WorkerCallback());
        this.handler = h;
        int corePoolSize = 1;
        int maximumPoolSize = 1;
        // One thread, and runLoop occupies it for as long as the loop runs.
        this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(100));
    }

    public static final void runLoop(TaskWorker worker) {
        try {
            // running is only checked between tasks; take blocks while the queue is empty.
            while (worker.running) {
                Task mTask = worker.taskQueue.tasks.take();
                if (mTask != null) {
                    WorkerMessage lock = new WorkerMessage();
                    lock.taskRef = new WeakReference<>(mTask);
                    lock.kind = 0;
                    worker.handler.obtainMessage(0, lock).sendToTarget();
                    worker.currentTask = mTask;
                    mTask.await();
                    worker.currentTask = null;
                    WorkerMessage unlock = new WorkerMessage();
                    unlock.taskRef = new WeakReference<>(mTask);
                    unlock.kind = 1;
                    worker.handler.obtainMessage(1, unlock).sendToTarget();
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupt during take or await, ends the loop.
            e.printStackTrace();
        }
    }

    public static final class WorkerMessage {
        public WeakReference<Task> taskRef;
        public int kind;
    }
}
