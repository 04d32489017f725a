package app.share3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the share code runs its work: image loading and file work on a background thread, toasts
 * and clipboard copies on the main thread.
 */
public final class ShareExecutor {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The main-thread handler, under the name the share callbacks use. */
    public static final Handler handler = mainHandler;

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ShareExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
