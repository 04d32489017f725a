/*
 * Alarm-triggered check for delayed pingbacks in the MMKV-backed store. If the manager's mmkvStore
 * holds any pingbacks with timing policy 0, it runs dispatch task 6 for the trigger time.
 * Otherwise it passes the trigger time back to the alarm scheduler's dispatchDue and returns.
 */
package app.pingback;

import app.pingback.log.Logger2;
import app.pingback.core.PingbackStore2;

public class MmkvResendTask implements Runnable {
    public final PingbackManager manager;
    public final long triggerTime;

    public MmkvResendTask(PingbackManager manager, long triggerTime) {
        this.manager = manager;
        this.triggerTime = triggerTime;
    }

    @Override
    public void run() {
        PingbackStore2 pingbackStore2 = this.manager.mmkvStore;
        // A null store is treated like an empty one, so only the alarm path runs.
        if (pingbackStore2 == null || pingbackStore2.countByTiming(0) <= 0) {
            if (this.manager.alarmScheduler != null) {
                this.manager.alarmScheduler.dispatchDue(this.triggerTime);
            }
            Logger2.verbose("PingbackManager.", "reset alarm handlePingbackScheduled, not fit duration from ", this.triggerTime);
            return;
        }
        this.manager.dispatch(6, null, this.triggerTime);
        Logger2.verbose("PingbackManager.", "handlePingbackScheduled, has task, from ", this.triggerTime);
    }
}
