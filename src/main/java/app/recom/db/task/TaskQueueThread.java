/*
 * A single worker thread takes DbTasks from a FIFO queue and waits on the queue's monitor while it
 * is empty, so producers must add under synchronized (queue) and call notify to wake it. Each task
 * runs outside the lock, and its completion is then posted to the main thread.
 */
package app.recom.db.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 描述：后台执行队列,有任务时去执行
 * 1 while loop
 * 2 synchronized wait等
 */
public class TaskQueueThread extends Thread {

    private static final int NOTIFY_DO_TASK_COMPLETE = 1;
    private static final int NOTIFY_DO_TASK_CANCEL = 2;

    /**
     * Bound to the main looper, so complete and cancel callbacks sent through it run on the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFY_DO_TASK_COMPLETE: ((DbTask) msg.obj).complete(); break;
                case NOTIFY_DO_TASK_CANCEL: ((DbTask) msg.obj).cancel(); break;
                default:
            }
        }
    };

    public Queue<DbTask> queue;
    public boolean stopped = false;

    public TaskQueueThread() {
        super("AsyncRecomDBTaskQueue");
        queue = new LinkedList<>();
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                DbTask task;
                synchronized (queue) {
                    if (queue.isEmpty()) {
                        queue.wait();
                        // Re-checks stopped and the queue after waking, since wait can return with
                        // nothing added.
                        continue;
                    }
                    task = queue.poll();
                }
                task.run();
                // Drops any cancel message still pending for this task so the callback sees the
                // completion.
                handler.removeMessages(NOTIFY_DO_TASK_CANCEL, task);
                handler.obtainMessage(NOTIFY_DO_TASK_COMPLETE, task).sendToTarget();
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
