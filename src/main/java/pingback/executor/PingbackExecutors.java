/*
 * Holds lazily built, process-wide thread pools for sending, database writes, processing,
 * scheduling, a single-thread high lane and miscellaneous work. Each pool is created once by
 * double-checked locking on the class, so every caller shares the same instance. When the sender,
 * scheduler, high or misc pool rejects a PingbackTask, or the process pool does, the handler
 * splits the batch into one DatabaseSaveTask per pingback on the database pool. If that pool also
 * rejects, its own handler reports a summary of the dropped batch. Pool sizes scale with cpuCount,
 * which is clamped to between 2 and 4.
 */
package pingback.executor;

import app.pingback.log.Logger2;
import app.pingback.storage.DbPingbackStore;
import app.pingback.core.PingbackStore2;
import app.pingback.exception.PingbackException;
import fingerprint.core.FingerPrintUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.velreren.android.pingback.Pingback;

public class PingbackExecutors {

    /**
     * Volatile so the unlocked first null check in each getter sees a fully built pool published
     * by another thread.
     */
    public static volatile ThreadPoolExecutor senderExecutor;

    public static volatile ThreadPoolExecutor dbExecutor;

    public static volatile ThreadPoolExecutor processExecutor;

    public static volatile ThreadPoolExecutor schedulerExecutor;

    public static volatile ThreadPoolExecutor highExecutor;

    public static volatile Executor miscExecutor;

    /**
     * Nothing in this class assigns this store; rejected, non-excluded pingbacks are queued with
     * whatever value it holds at that moment.
     */
    public static PingbackStore2 pingbackStore;

    /**
     * Created on first need under the class lock by either rejection handler, then reused for
     * every excluded pingback.
     */
    public static PingbackStore2 fallbackStore;

    /**
     * -1 means not yet measured; initCpuCount fills it in.
     */
    public static int cpuCount = -1;

    public static ThreadPoolExecutor getSenderExecutor() {
        if (senderExecutor == null) {
            synchronized (PingbackExecutors.class) {
                if (senderExecutor == null) {
                    initCpuCount();
                    PingbackExecutor.PoolConfig config = new PingbackExecutor.PoolConfig();
                    // With a bounded queue, ThreadPoolExecutor grows past the core threads only
                    // once the queue is full. On an 8-core device (cpuCount 4), threads five and
                    // six start only after 3000 tasks are waiting. A task that arrives when both
                    // limits are hit goes to saveHandler.
                    config.corePoolSize = cpuCount;
                    config.maximumPoolSize = cpuCount + 2;
                    config.keepAliveSeconds = 30;
                    config.unit = TimeUnit.SECONDS;
                    config.threadName = "PbSender";
                    config.queueCapacity = 3000;
                    config.rejectedHandler = saveHandler;
                    senderExecutor = new PingbackExecutor(config);
                }
            }
        }
        return senderExecutor;
    }

    public static ThreadPoolExecutor getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (PingbackExecutors.class) {
                if (dbExecutor == null) {
                    dbExecutor = new PingbackExecutor(createDbConfig());
                }
            }
        }
        return dbExecutor;
    }

    /**
     * Builds the database pool settings; the larger queue of 10000 absorbs the single-pingback
     * tasks that the other pools' rejection handlers push here.
     */
    public static PingbackExecutor.PoolConfig createDbConfig() {
        initCpuCount();
        PingbackExecutor.PoolConfig config = new PingbackExecutor.PoolConfig();
        config.corePoolSize = cpuCount;
        config.maximumPoolSize = cpuCount + 2;
        config.keepAliveSeconds = 30;
        config.unit = TimeUnit.SECONDS;
        config.threadName = "PbDb";
        config.queueCapacity = 10000;
        // Reports a summary of the dropped pingbacks instead of saving them
        config.rejectedHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Never thrown; it is only passed as the cause to the report and the log below.
                RejectedExecutionException exception = new RejectedExecutionException();
                String message;
                if (r instanceof PingbackTask) {
                    // The summary describes the batch by its first pingback only. A three-item
                    // batch gives lt3, then the t, ct, rpage and rseat values from params
                    // separated by |, then the same four from queryParams separated by #, then @
                    // and the URL. Absent keys append as null, and an empty or null map skips its
                    // section.
                    StringBuilder builder = new StringBuilder();
                    List<Pingback> pingbacks = ((PingbackTask) r).pingbacks;
                    if (pingbacks != null) {
                        builder.append("lt");
                        builder.append(pingbacks.size());
                        if (pingbacks.size() > 0) {
                            Pingback pingback = pingbacks.get(0);
                            if (pingback != null) {
                                pingback.ensureParams();
                                Map<String, String> params = pingback.params;
                                if (params != null && !params.isEmpty()) {
                                    builder.append("|");
                                    builder.append(params.get("t"));
                                    builder.append("|");
                                    builder.append(params.get("ct"));
                                    builder.append("|");
                                    builder.append(params.get("rpage"));
                                    builder.append("|");
                                    builder.append(params.get("rseat"));
                                }
                                pingback.parseUrl();
                                Map<String, String> extraParams = pingback.queryParams;
                                if (extraParams != null && !extraParams.isEmpty()) {
                                    builder.append("#");
                                    builder.append(extraParams.get("t"));
                                    builder.append("#");
                                    builder.append(extraParams.get("ct"));
                                    builder.append("#");
                                    builder.append(extraParams.get("rpage"));
                                    builder.append("#");
                                    builder.append(extraParams.get("rseat"));
                                }
                                builder.append("@");
                                builder.append(pingback.getUrl());
                            }
                        }
                    }
                    message = builder.toString();
                    FingerPrintUtils.reportException("PM_PingbackDropped", message, exception, true);
                } else {
                    // Runnables that are not PingbackTasks are only logged, with an empty message,
                    // and not reported.
                    message = "";
                }
                FingerPrintUtils.logException("PingbackManager.PingbackExecutorFactory",
                        new PingbackException(message, exception));
            }
        };
        return config;
    }

    public static ThreadPoolExecutor getProcessExecutor() {
        if (processExecutor == null) {
            synchronized (PingbackExecutors.class) {
                if (processExecutor == null) {
                    initCpuCount();
                    PingbackExecutor.PoolConfig config = new PingbackExecutor.PoolConfig();
                    config.corePoolSize = 2;
                    // Core is fixed at 2 while the maximum is cpuCount, which initCpuCount keeps
                    // at 2 or more, so the maximum never falls below core, a condition
                    // ThreadPoolExecutor enforces with IllegalArgumentException.
                    config.maximumPoolSize = cpuCount;
                    config.keepAliveSeconds = 30;
                    config.unit = TimeUnit.SECONDS;
                    config.threadName = "PbProcess";
                    config.queueCapacity = 3000;
                    // Tasks this pool rejects go through rawSaveHandler, which applies common
                    // params before saving.
                    config.rejectedHandler = rawSaveHandler;
                    processExecutor = new PingbackExecutor(config);
                }
            }
        }
        return processExecutor;
    }

    public static ThreadPoolExecutor getSchedulerExecutor() {
        if (schedulerExecutor == null) {
            synchronized (PingbackExecutors.class) {
                if (schedulerExecutor == null) {
                    PingbackExecutor.PoolConfig config = new PingbackExecutor.PoolConfig();
                    // A single thread, so scheduler tasks run strictly one after another in
                    // submission order.
                    config.corePoolSize = 1;
                    config.maximumPoolSize = 1;
                    config.keepAliveSeconds = 30;
                    config.unit = TimeUnit.SECONDS;
                    config.threadName = "PbScheduler";
                    config.queueCapacity = 3000;
                    config.rejectedHandler = saveHandler;
                    schedulerExecutor = new PingbackExecutor(config);
                }
            }
        }
        return schedulerExecutor;
    }

    public static ThreadPoolExecutor getHighExecutor() {
        if (highExecutor == null) {
            synchronized (PingbackExecutors.class) {
                if (highExecutor == null) {
                    PingbackExecutor.PoolConfig config = new PingbackExecutor.PoolConfig();
                    // There is no core thread, but ThreadPoolExecutor still starts one worker when
                    // a task is queued and none exists, and that worker exits after 30 idle
                    // seconds. Setting allowCoreThreadTimeOut also makes the factory give it
                    // normal rather than minimum priority.
                    config.corePoolSize = 0;
                    config.maximumPoolSize = 1;
                    config.keepAliveSeconds = 30;
                    config.unit = TimeUnit.SECONDS;
                    config.threadName = "PbHigh";
                    config.allowCoreThreadTimeOut = true;
                    config.queueCapacity = 3000;
                    config.rejectedHandler = saveHandler;
                    highExecutor = new PingbackExecutor(config);
                }
            }
        }
        return highExecutor;
    }

    public static Executor getMiscExecutor() {
        if (miscExecutor == null) {
            synchronized (PingbackExecutors.class) {
                if (miscExecutor == null) {
                    if (miscExecutor == null) {
                        PingbackExecutor.PoolConfig config = new PingbackExecutor.PoolConfig();
                        // Two fixed threads; returned only as an Executor, so callers cannot
                        // inspect or resize the pool through this getter.
                        config.corePoolSize = 2;
                        config.maximumPoolSize = 2;
                        config.keepAliveSeconds = 30;
                        config.unit = TimeUnit.SECONDS;
                        config.threadName = "PbMisc";
                        config.queueCapacity = 3000;
                        config.rejectedHandler = saveHandler;
                        miscExecutor = new PingbackExecutor(config);
                    }
                }
            }
        }
        return miscExecutor;
    }

    public static void initCpuCount() {
        // The value is measured only while cpuCount is still unset. For example, 8 available
        // processors clamp to 4, 1 clamps to 2, and 3 stays 3.
        if (cpuCount <= 0) {
            cpuCount = Runtime.getRuntime().availableProcessors();
            if (cpuCount < 2) {
                cpuCount = 2;
            } else if (cpuCount > 4) {
                cpuCount = 4;
            }
        }
    }

    /**
     * Runs on the thread that called execute, because ThreadPoolExecutor invokes handlers on the
     * submitting thread. It re-queues each pingback of a rejected PingbackTask as its own
     * DatabaseSaveTask, so a batch of 5 becomes 5 database tasks. Other runnables and empty or
     * null batches are dropped after the log line.
     */
    public final static RejectedExecutionHandler saveHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger2.verbose("PingbackManager.PingbackExecutorFactory", "Rejected: saving rejected pingbacks.");
            if (r instanceof PingbackTask) {
                List<Pingback> pingbacks = ((PingbackTask) r).pingbacks;
                if (pingbacks != null && !pingbacks.isEmpty()) {
                    for (Pingback p : pingbacks) {
                        // Excluded pingbacks are kept apart in fallbackStore; every other pingback
                        // goes to pingbackStore.
                        if (FingerPrintUtils.isExcludedPingback(p)) {
                            // The lock stops concurrent rejections from each creating a fallback
                            // store.
                            synchronized (PingbackExecutors.class) {
                                if (fallbackStore == null) {
                                    fallbackStore = new DbPingbackStore();
                                }
                            }
                            getDbExecutor().execute(new DatabaseSaveTask(p, fallbackStore));
                        } else {
                            getDbExecutor().execute(new DatabaseSaveTask(p, pingbackStore));
                        }
                    }
                }
            }
        }
    };

    /**
     * Uses the same routing as saveHandler, except that applyCommonParams is called on each
     * pingback before the exclusion check and the save.
     */
    public final static RejectedExecutionHandler rawSaveHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger2.verbose("PingbackManager.PingbackExecutorFactory", "Rejected: saving rejected pingbacks (without preprocess).");
            if (r instanceof PingbackTask) {
                List<Pingback> pingbacks = ((PingbackTask) r).pingbacks;
                if (pingbacks != null && !pingbacks.isEmpty()) {
                    for (Pingback p : pingbacks) {
                        p.applyCommonParams();
                        if (FingerPrintUtils.isExcludedPingback(p)) {
                            synchronized (PingbackExecutors.class) {
                                if (fallbackStore == null) {
                                    fallbackStore = new DbPingbackStore();
                                }
                            }
                            getDbExecutor().execute(new DatabaseSaveTask(p, fallbackStore));
                        } else {
                            getDbExecutor().execute(new DatabaseSaveTask(p, pingbackStore));
                        }
                    }
                }
            }
        }
    };

}
