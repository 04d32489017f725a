/*
 * Process-wide holder, created lazily through double-checked locking, of a ScheduleManager, the
 * shared PingbackCache settings and two store slots that start out null.
 */
package app.pingback;

import app.pingback.core.PingbackCache;
import app.pingback.core.PingbackStore2;

public class PingbackCore {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile PingbackCore instance;
    public ScheduleManager scheduleManager;

    public PingbackCache settings;
    public PingbackStore2 primaryStore;
    public PingbackStore2 secondaryStore;

    public static PingbackCore getInstance() {
        if (instance == null) {
            synchronized (PingbackCore.class) {
                if (instance == null) {
                    instance = new PingbackCore();
                }
            }
        }
        return instance;
    }

    public PingbackCore() {
        this.scheduleManager = new ScheduleManager();
        this.settings = PingbackCache.getInstance();
        this.primaryStore = null;
        this.secondaryStore = null;
    }
}
