/*
 * Worker-thread body of the SQLite regular sweep, as started from PingbackManager.scheduleSweep. A
 * non-empty store triggers dispatch task 4 at the current time, and either way scheduleFlush is
 * called afterwards.
 */
package app.pingback;

import app.pingback.log.Logger2;
import app.pingback.core.PingbackStore2;

public class SqliteSweepTask implements Runnable {
    public final PingbackManager manager;
    public final PingbackStore2 sqliteStore;

    public SqliteSweepTask(PingbackManager manager, PingbackStore2 pingbackStore2) {
        this.manager = manager;
        this.sqliteStore = pingbackStore2;
    }

    @Override
    public void run() {
        PingbackStore2 pingbackStore2 = this.sqliteStore;
        if (pingbackStore2 == null || pingbackStore2.count() <= 0) {
            Logger2.debug("PingbackManager.", "Sqlite常规清理:无需清理");
        } else {
            this.manager.dispatch(4, null, System.currentTimeMillis());
        }
        // Runs whether or not task 4 was dispatched, so the next flush is scheduled after every
        // sweep.
        this.manager.alarmScheduler.scheduleFlush();
    }
}
