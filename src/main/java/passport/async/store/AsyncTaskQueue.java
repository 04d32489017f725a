/*
 * Runs AsyncDbTask items one at a time on a dedicated worker thread fed by enqueue, and reports
 * each finished task on the main thread. The worker polls the shared LinkedList under its monitor,
 * runs saveUserInfo outside the lock, and then posts a success message whose handler calls
 * notifySuccess.
 */
package passport.async.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

import fingerprint.core.FingerPrintUtils;

public class AsyncTaskQueue extends Thread
{

    /**
     * Message 1 calls notifySuccess and message 2 calls notifyFailure on the main thread; the task
     * travels in msg.obj.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                ((AsyncDbTask) msg.obj).notifySuccess();
                break;
            case 2:
                ((AsyncDbTask) msg.obj).notifyFailure();
                break;
            default:
                break;
            }
        }
    };
    public Queue<AsyncDbTask> taskQueue = new LinkedList<>();
    public boolean stopped = false;

    public AsyncTaskQueue() {
        super("AsyncTaskQueue");
    }

    public void enqueue(AsyncDbTask task) {
        synchronized (taskQueue) {
            taskQueue.offer(task);
            taskQueue.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                AsyncDbTask task;
                synchronized (taskQueue) {
                    if (taskQueue.isEmpty()) {
                        // After a wake-up the loop starts again to recheck stopped and emptiness,
                        // which also covers spurious wake-ups.
                        taskQueue.wait();
                        continue;
                    }
                    task = taskQueue.poll();
                }
                // Runs outside the lock, so enqueue is not blocked while the database work
                // proceeds.
                task.saveUserInfo();
                mainHandler.removeMessages(2, task);
                mainHandler.obtainMessage(1, task).sendToTarget();
            }
        } catch (InterruptedException exception) {
            FingerPrintUtils.logException(exception);
            Thread.currentThread().interrupt();
        }
    }
}
