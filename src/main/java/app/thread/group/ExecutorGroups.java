/*
 * Holds three static named pools that are created together on the first construction; later
 * instances find commonPool set and reuse them.
 */
package app.thread.group;

import app.thread.pool.NamedExecutorService;

/**
 * 线程池
 *
 */
public class ExecutorGroups {

    public static NamedExecutorService commonPool;
    public static NamedExecutorService bizTracePool;
    public static NamedExecutorService summaryPool;

    public ExecutorGroups() {
        // Only commonPool is tested, because all three pools are assigned together in this block.
        if (null == commonPool) {
            commonPool = NamedExecutorService.create("common");
            bizTracePool = NamedExecutorService.create("biztrace");
            summaryPool = NamedExecutorService.create("summary");
        }
    }
}
