/*
 * Lazily creates one process-wide manager with double-checked locking and gives it an
 * ExecutorGroups, whose constructor sets up the shared pools.
 */
package app.thread;

import app.thread.group.ExecutorGroups;

/**
 * 线程池管理器
 *
 */
public class ThreadPoolManager {
    public ExecutorGroups executorGroups;

    public static volatile ThreadPoolManager instance;

    public static ThreadPoolManager getInstance() {
        if (null == instance) {
            synchronized (ThreadPoolManager.class) {
                if (null == instance) {
                    ThreadPoolManager manager = new ThreadPoolManager();
                    manager.executorGroups = new ExecutorGroups();
                    // Assigning the volatile field only after executorGroups is set means readers
                    // that see this instance also see its groups.
                    instance = manager;
                }
            }
        }
        return instance;
    }
}
