/*
 * Runs submitted tasks on a fixed pool of six threads and provides a separate counting semaphore
 * that callers acquire before work and release after it, to cap how many operations are in flight.
 * initSemaphore must run before acquire or release, since both fail on a null semaphore.
 */
package app.upload.progress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import kotlin.jvm.internal.Intrinsics;

public final class TaskExecutor {
    public Semaphore semaphore;
    public ExecutorService executor = Executors.newFixedThreadPool(6);

    public final void initSemaphore(int concurrentLimit) {
        this.semaphore = new Semaphore(concurrentLimit);
    }

    public final void release() {
        Semaphore semaphore = this.semaphore;
        Intrinsics.checkNotNull(semaphore);
        semaphore.release();
    }

    public final void submit(Runnable task) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.executor.submit(task);
    }

    public final void acquire() {
        Semaphore semaphore = this.semaphore;
        Intrinsics.checkNotNull(semaphore);
        // Blocks until a permit is free, ignoring thread interrupts while it waits.
        semaphore.acquireUninterruptibly();
    }
}
