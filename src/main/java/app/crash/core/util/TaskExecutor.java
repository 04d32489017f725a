package app.crash.core.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The performance monitors' background thread: their checks and reports run on it. */
public final class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private TaskExecutor() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void executeDelayed(Runnable task, long delayMs) {
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
