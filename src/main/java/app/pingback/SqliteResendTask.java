/*
 * Alarm-triggered check for delayed pingbacks in the SQLite store. If the manager's sqliteStore
 * holds any pingbacks with timing policy 0, it runs dispatch task 0 for the trigger time.
 * Otherwise it hands the trigger time to the alarm scheduler's dispatchDue and returns.
 */
package app.pingback;

import app.pingback.log.Logger2;
import app.pingback.core.PingbackStore2;

public class SqliteResendTask implements Runnable {
    public final PingbackManager manager;
    public final long triggerTime;

    public SqliteResendTask(PingbackManager manager, long triggerTime2) {
        this.manager = manager;
        this.triggerTime = triggerTime2;
    }

    @Override
    public void run() {
        PingbackStore2 sqliteStore2 = this.manager.sqliteStore;
        // A null store is treated like an empty one, so only the alarm path runs.
        if (sqliteStore2 == null || sqliteStore2.countByTiming(0) <= 0) {
            if (this.manager.alarmScheduler != null) {
                this.manager.alarmScheduler.dispatchDue(this.triggerTime);
            }
            Logger2.verbose("PingbackManager.", "reset alarm handlePingbackScheduled, not fit duration from ", this.triggerTime);
            return;
        }
        this.manager.dispatch(0, null, this.triggerTime);
        Logger2.verbose("PingbackManager.", "handlePingbackScheduled, has task, from ", this.triggerTime);
    }
}
