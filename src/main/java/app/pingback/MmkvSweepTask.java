/*
 * Worker-thread body of the MMKV regular sweep, as started from PingbackManager.scheduleSweep. A
 * non-empty store triggers dispatch task 5 at the current time. Either way, message 3 is posted
 * again to the alarm scheduler's handler after sweepInterval.
 */
package app.pingback;

import app.pingback.core.PingbackConfig;
import app.pingback.log.Logger2;
import app.pingback.core.PingbackStore2;

public class MmkvSweepTask implements Runnable {
    public final PingbackManager manager;
    public final PingbackStore2 mmkvStore;

    public MmkvSweepTask(PingbackManager manager, PingbackStore2 pingbackStore2) {
        this.manager = manager;
        this.mmkvStore = pingbackStore2;
    }

    @Override
    public void run() {
        PingbackStore2 pingbackStore2 = this.mmkvStore;
        if (pingbackStore2 == null || pingbackStore2.count() <= 0) {
            Logger2.debug("PingbackManager.", "MMKV常规清理:无需清理");
        } else {
            this.manager.dispatch(5, null, System.currentTimeMillis());
        }
        ScheduleManager scheduleManager = this.manager.alarmScheduler;
        // Removing any queued message 3 first keeps at most one pending; this step needs the
        // manager's alarmScheduler to be set.
        scheduleManager.handler.removeMessages(3);
        scheduleManager.handler.sendEmptyMessageDelayed(3, PingbackConfig.sweepInterval);
    }
}
