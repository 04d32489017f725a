/*
 * Polling base task without a timeout. run checks isReady, then polls isDone with
 * computeWaitTime(-1) pauses until it is done or running is cleared. It ends in onComplete while
 * running and onCancel otherwise. A failed isReady ends in onCancel if stopped, otherwise in
 * onSkip.
 */
package app.task.core;

public abstract class UntimedTask<T> implements Task<T> {

    public volatile boolean running = true;

    @Override
    public final void run() {
        T item = createItem();

        // 检查任务是否就绪
        if (isReady(item)) {
            // 循环等待任务完成
            while (running && !isDone(item)) {
                if (!running) break;
                try {
                    long waitTime = Math.max(computeWaitTime(-1), 0);
                    long steps = waitTime / 100;
                    // Sleeps in 100 ms steps so that a cleared running flag takes effect within
                    // one step; a wait under 100 ms sleeps not at all.
                    for (int i = 0; running && i < steps; i++) {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // An interrupt counts as a stop, so the loop exits and onCancel runs.
                    running = false;
                    // 循环会检查 running 标志并可能退出
                }
            }
            // 根据状态调用完成或取消处理
            if (running) {
                onComplete(item);
            } else {
                onCancel(item);
            }
        } else {
            if (!running) {
                onCancel(item);
            } else {
                onSkip(item);
            }
        }
    }
}
