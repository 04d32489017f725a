/*
 * Builds two process-wide executors once, when the class is first loaded: one that posts tasks to
 * the Android main thread, and a fixed pool of two worker threads for background disk work. Work
 * can be submitted to diskIoPool and results handed back through mainExecutor. Nothing in this
 * class shuts either of them down.
 */
package app.editor;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class DiskIoExecutor {
    /**
     * At most two tasks run at once; further tasks wait in the pool's unbounded queue, so a long
     * task holds up everything queued behind it.
     */
    public static final ExecutorService diskIoPool;
    public static final MainThreadExecutor mainExecutor;

    public static final DiskIoExecutor INSTANCE = null;

    static {
        MainThreadExecutor mainThreadExecutor;
        ThreadFactory threadFactory;
        mainThreadExecutor = new MainThreadExecutor();
        mainExecutor = mainThreadExecutor;

        threadFactory = (ThreadFactory)new ThreadFactory() {
            public final String threadNamePattern = "jd_disk_io_%d";
            // Shared by every thread this factory makes, so names are numbered 0, 1, 2 in creation
            // order, including any thread the pool creates to replace a dead worker.
            public final AtomicInteger counter = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Intrinsics.checkNotNullParameter(r, "r");
                Thread t = new Thread(r);
                String name = String.format(this.threadNamePattern, Arrays.copyOf(new Object[]{this.counter.getAndIncrement()}, 1));
                Intrinsics.checkNotNullExpressionValue(name, "java.lang.String.format(format, *args)");
                t.setName(name);
                return t;
            }
        };
        diskIoPool = Executors.newFixedThreadPool(2, threadFactory);
    }

    public static final class MainThreadExecutor implements Executor {
        public final Handler mainHandler;

        public MainThreadExecutor() {
            Looper mainLooper = Looper.getMainLooper();
            // Messages from an asynchronous Handler are not held back by synchronization barriers
            // on the main looper.
            Handler createAsync = HandlerCompat.createAsync(mainLooper);
            Intrinsics.checkNotNullExpressionValue(createAsync, "createAsync(Looper.getMainLooper())");
            this.mainHandler = createAsync;
        }

        @Override
        public void execute(Runnable command) {
            Intrinsics.checkNotNullParameter(command, "command");
            // Only enqueues: the task runs later on the main thread in posting order, never
            // inline, even when called from the main thread.
            this.mainHandler.post(command);
        }
    }
}
