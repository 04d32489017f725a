package app.thread;

import app.thread.group.ExecutorGroups;

/**
 * 线程池管理器
 *
 */
public class ThreadPoolManager {
    public ExecutorGroups executorGroups;

    public static ThreadPoolManager instance;

    /**
     * Creates the manager on the first call under the class lock. Later calls return the same
     * instance.
     */
    public static ThreadPoolManager getInstance() {
        if (null == instance) {
            synchronized (ThreadPoolManager.class) {
                if (null == instance) {
                    instance = new ThreadPoolManager();
                    instance.executorGroups = new ExecutorGroups();
                }
            }
        }
        return instance;
    }
}
