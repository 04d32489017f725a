/*
 * Wraps an ExecutorService and forwards its ExecutorService methods to it unchanged, while create
 * builds the wrapped ThreadPoolExecutor. Each pool starts with one core thread and grows toward
 * the processor count only once its 1024-slot queue is full. Tasks rejected after that are dropped
 * without any error. The nested thread factory names threads from a fixed prefix, the pool name
 * and a running number, and lowers each thread to background priority when it starts.
 */
package app.thread.pool;

import android.os.Process;

import app.helpers.Helpers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 类描述：线程池
 *
 */
public class NamedExecutorService implements ExecutorService {

    public final ExecutorService delegate;
    /**
     * Shared by every pool that create builds; it is computed once from availableProcessors and
     * clamped to at least 1, so an 8-core device gives each pool up to 8 threads.
     */
    public static volatile int maxPoolSize = 0;

    public NamedExecutorService(final ExecutorService delegate) {
        this.delegate = delegate;
    }

    /**
     * Each call builds a separate ThreadPoolExecutor and thread factory, so pools never share
     * worker threads even when they have the same name.
     */
    public static NamedExecutorService create(final String name) {
        if (0 == maxPoolSize) {
            maxPoolSize = Math.max(1, Runtime.getRuntime().availableProcessors());
        }
        final int coreSize = 1;
        final int poolSize = maxPoolSize;
        // A zero keep-alive lets threads above the single core thread exit as soon as they find
        // the queue empty.
        final long keepAliveTime = 0L;
        final TimeUnit unit = TimeUnit.MILLISECONDS;
        // With the core thread busy and 1024 tasks queued, the next task starts a second thread,
        // and further threads follow up to maxPoolSize.
        final ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(1024);
        final NamedThreadFactory threadFactory = new NamedThreadFactory(name);
        // Runs when the queue is full and maxPoolSize threads are busy, or after shutdown. Doing
        // nothing means execute returns normally and the task never runs, and a Future from submit
        // for that task never completes.
        final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor threadPoolExecutor) {
                // 被拒绝的任务直接丢弃
            }
        };
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(coreSize, poolSize, keepAliveTime, unit,
                workQueue, threadFactory, rejectionHandler);
        return new NamedExecutorService(pool);
    }

    public boolean awaitTermination(final long timeout, final TimeUnit unit)
            throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    /**
     * execute and every submit overload go through the wrapped pool, so the discard-on-rejection
     * rule applies to each of them.
     */
    public void execute(final Runnable command) {
        delegate.execute(command);
    }

    public <T> List<Future<T>> invokeAll(final Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        return delegate.invokeAll(tasks);
    }

    public <T> T invokeAny(final Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return delegate.invokeAny(tasks);
    }

    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    public void shutdown() {
        delegate.shutdown();
    }

    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    public <T> Future<T> submit(final Callable<T> task) {
        return delegate.submit(task);
    }

    public <T> List<Future<T>> invokeAll(final Collection<? extends Callable<T>> tasks,
                                         final long timeout, final TimeUnit unit)
            throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    public <T> T invokeAny(final Collection<? extends Callable<T>> tasks,
                           final long timeout, final TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }

    public <T> Future<T> submit(final Runnable task, final T result) {
        return delegate.submit(task, result);
    }

    public Future<?> submit(final Runnable task) {
        return delegate.submit(task);
    }


    /**
     * thread factory like executors.
     */
    public static final class NamedThreadFactory implements ThreadFactory {

        /**
         * newThread increments this under the factory's monitor, so threads from one factory are
         * numbered 0, 1, 2 and so on without repeats.
         */
        public int threadCounter;
        public String namePrefix;

        public NamedThreadFactory(final String prefix) {
            this.namePrefix = prefix;
        }

        public Thread newThread(final Runnable runnable) {
            final int number;
            // The pool may call newThread from several submitting threads at once, and the lock
            // makes the read-and-increment atomic.
            synchronized (this) {
                number = threadCounter++;
            }
            // The name is "qyapm-net-" plus the prefix plus the number; for example, the first
            // thread of the "common" pool is "qyapm-net-common0".
            final Thread thread = new Thread(runnable, Helpers.newBuilderOf("qyapm-net-").append(namePrefix)
                    .append(number).toString()) {

                @Override
                public void run() {
                    // This is set inside run because setThreadPriority affects the calling thread;
                    // doing it in newThread would lower the submitter's priority instead.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    super.run();
                }
            };
            return thread;
        }
    }
}
