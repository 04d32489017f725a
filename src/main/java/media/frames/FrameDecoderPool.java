/*
 * Runs frame decoding on one daemon worker thread whose queue orders waiting jobs by a priority
 * number. FrameThreadPool wraps each submitted job in a PriorityFutureTask, and its compareTo lets
 * the PriorityBlockingQueue hand out the job with the smallest priority() first.
 * NamedThreadFactory gives the worker a numbered name and normal thread priority. Callers share
 * the static executor and submit jobs that implement one of the two priority interfaces.
 */
package media.frames;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manage thread pool to handle frame fetching.
 */
public final class FrameDecoderPool {

    public static final FrameDecoderPool instance = null;

    /**
     * Core and maximum size are both 1, so jobs run one at a time. With an unbounded queue no
     * second thread is ever started.
     */
    public static final FrameThreadPool executor = new FrameThreadPool(
            1, 1, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), new NamedThreadFactory());

    /**
     * Any Runnable handed to executor.submit must implement this, because newTaskFor casts to it
     * and a plain Runnable fails with ClassCastException.
     */
    public interface PriorityRunnable extends Runnable {
        /**
         * Get the priority for this runnable.
         */
        long priority();
    }

    /**
     * This is the Callable counterpart, with the same cast rule applied in the other newTaskFor
     * overload.
     */
    public interface PriorityCallable<V> extends Callable<V> {
        /**
         * Get the priority for this callable.
         */
        long priority();
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Counts factories across the whole class, so each factory puts a different middle number
         * into its thread names.
         */
        public static final AtomicInteger threadCount = new AtomicInteger(1);

        public final ThreadGroup group;
        /**
         * Counts threads within this one factory, starting at 1.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            ThreadGroup t;
            String groupExpression;
            // New threads join the security manager's group when one is installed, or else the
            // group of the thread that builds the factory.
            if (s != null) {
                t = s.getThreadGroup();
                groupExpression = "s.threadGroup";
            } else {
                t = Thread.currentThread().getThreadGroup();
                groupExpression = "currentThread().threadGroup";
            }

            Intrinsics.checkExpressionValueIsNotNull(t, groupExpression);
            this.group = t;

            int factoryNumber = threadCount.getAndIncrement();
            // The prefix ends in "-thread-" so that newThread can append the thread number. For
            // example, the first thread of the first factory ends in "1-thread-1".
            namePrefix = Helpers.newBuilderOf("ffmepg-frame-retriever-").append(factoryNumber).append("-thread-").toString();
        }

        @Override
        public Thread newThread(Runnable r) {
            Intrinsics.checkParameterIsNotNull(r, "r");

            String prefix = this.namePrefix;
            int number = this.threadNumber.getAndIncrement();
            // A stack size of 0 asks for the platform default.
            Thread t = new Thread(this.group, r, Intrinsics.stringPlus(prefix, Integer.valueOf(number)), 0L);
            // As a daemon, the worker does not keep the process alive once only daemon threads
            // remain.
            t.setDaemon(true);
            // A new thread inherits its creator's priority, so this resets it to normal (5)
            // whatever the submitting thread's priority was.
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }

    public static final class FrameThreadPool extends ThreadPoolExecutor {
        @Override
        public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            Intrinsics.checkParameterIsNotNull(runnable, "runnable");
            // submit reaches the queue through newTaskFor. Both overloads must return
            // PriorityFutureTask, because that wrapper is what the PriorityBlockingQueue compares.
            return new FrameThreadPool.PriorityFutureTask<>((PriorityRunnable) runnable, value);
        }

        @Override
        public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            Intrinsics.checkParameterIsNotNull(callable, "callable");
            return new FrameThreadPool.PriorityFutureTask<>((PriorityCallable<T>) callable);
        }

        public FrameThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
        }

        /**
         * Each constructor fills one of the two fields and leaves the other null. compareTo reads
         * the filled one to get the priority.
         */
        public static final class PriorityFutureTask<V> extends FutureTask<V> implements Comparable {
            public PriorityRunnable runnable;
            public PriorityCallable<V> callable;

            @Override
            public int compareTo(Object other) {
                Intrinsics.checkParameterIsNotNull(other, "other");
                PriorityFutureTask oPTask = (PriorityFutureTask) other;
                int result;
                // Returns 0 once the two callables or the two runnables are equal by equals(), and
                // two nulls do not count as equal.
                if (!(callable != null && Intrinsics.areEqual(callable, oPTask.callable)) && !(runnable != null && Intrinsics.areEqual(runnable, oPTask.runnable))) {
                    PriorityRunnable thisRunnable = runnable;
                    PriorityCallable thisCallable = callable;
                    PriorityCallable otherCallable = oPTask.callable;
                    PriorityRunnable otherRunnable = oPTask.runnable;
                    // A runnable job and a callable job are compared on the same priority scale,
                    // so mixing the two kinds in the queue still orders them.
                    if (thisRunnable != null && otherCallable != null) {
                        result = Intrinsics.compare(thisRunnable.priority(), otherCallable.priority());
                        return result;
                    } else {
                        if (thisRunnable != null && otherRunnable != null) {
                            result = Intrinsics.compare(thisRunnable.priority(), otherRunnable.priority());
                        } else if (thisCallable != null && otherCallable != null) {
                            result = Intrinsics.compare(thisCallable.priority(), otherCallable.priority());
                        } else if (thisCallable != null && otherRunnable != null) {
                            result = Intrinsics.compare(thisCallable.priority(), otherRunnable.priority());
                        } else {
                            // Reached only if both fields on one side were nulled after
                            // construction, since each constructor requires one non-null task.
                            result = 0;
                        }

                        return result;
                    }
                } else {
                    result = 0;
                }

                return result;
            }

            public PriorityFutureTask(PriorityRunnable runnable, V value) {
                super(runnable, value);
                Intrinsics.checkParameterIsNotNull(runnable, "runnable");
                // FutureTask does not expose the task it wraps, so the typed reference is kept
                // here for compareTo to call priority().
                this.runnable = runnable;
            }

            public PriorityFutureTask(PriorityCallable<V> callable) {
                super(callable);
                Intrinsics.checkParameterIsNotNull(callable, "callable");
                this.callable = callable;
            }
        }
    }
}
