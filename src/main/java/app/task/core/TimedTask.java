/*
 * Polling base task with a timeout. run checks isReady, then calls isDone with computeWaitTime
 * pauses until it is done, stopped or past timeoutMillis. It ends with onComplete while running
 * and onCancel otherwise. A failed isReady ends in onCancel if stopped, otherwise in onSkip.
 */
package app.task.core;

public abstract class TimedTask<T> implements Task<T> {

    public long timeoutMillis;
    public long elapsedMillis;
    public volatile boolean running;

    public TimedTask(long timeout) {
        // The timeout is at least 1 ms; for example, 0 or -5 become 1.
        this.timeoutMillis = Math.max(timeout, 1);
        this.elapsedMillis = 0;
        this.running = true;
    }

    @Override
    public final void run() {
        T item = createItem();

        // 检查任务是否就绪
        if (!isReady(item)) {
            if (!running) {
                onCancel(item);
            } else {
                onSkip(item);
            }
            return;
        }

        // 循环等待任务完成或超时
        long start = System.currentTimeMillis() - elapsedMillis;
        while (running && elapsedMillis <= timeoutMillis && !isDone(item)) {
            if (!running) break;
            try {
                long waitTime = Math.max(computeWaitTime(elapsedMillis), 0);
                // Whole 100 ms steps only; a wait of 250 sleeps twice for 200 ms, and anything
                // under 100 does not sleep.
                long steps = waitTime / 100;
                for (int i = 0; running && i < steps; i++) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // 中断后退出等待循环
                break;
            }
            elapsedMillis = System.currentTimeMillis() - start;
        }

        // 根据状态调用完成或取消处理
        if (running) {
            // A timeout also ends here, because running is still true when the loop stops on time.
            onComplete(item);
        } else {
            onCancel(item);
        }
    }
}
