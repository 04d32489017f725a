/*
 * Keeps a list of wall-clock target times and turns the nearest pending one into an alarm message
 * on a background HandlerThread. When that alarm fires with a network available, SQLite and MMKV
 * resend tasks run on worker threads. addTargetTime merges a time in and re-arms, dispatchDue
 * drops due times and re-arms for the next, and scheduleFlush posts a delayed sweep. Within this
 * class the list is touched only in the two synchronized methods.
 */
package app.pingback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import app.pingback.core.PingbackConfig;
import app.pingback.log.Logger2;
import fingerprint.core.FingerPrintUtils;
import pingback.network.NetworkTypeUtils;

public class ScheduleManager {

    public Handler handler;
    public LinkedList<Long> targetTimes = new LinkedList<>();

    public static final class ScheduleHandler extends Handler {

        public ScheduleHandler(Looper looper) {
            super(looper);
        }

        /**
         * Returns null when the default service is not the concrete implementation, and each
         * message case then does nothing.
         */
        public final PingbackManagerImpl getManager() {
            PingbackService manager = PingbackManagerDefaults.getDefaultManager();
            if (manager instanceof PingbackManagerImpl)
                return (PingbackManagerImpl) manager;
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            final int code = msg.what;
            // Message 1 is the alarm from scheduleAlarm, carrying the target wall-clock time; a
            // missing or non-positive time becomes now.
            if (code == 1) {
                if (NetworkTypeUtils.isNetworkAvailable(FingerPrintUtils.appContext)) {
                    Long obj = (Long) msg.obj;
                    long targetTime = obj != null ? obj : System.currentTimeMillis();
                    final PingbackManagerImpl manager = getManager();
                    if (manager != null) {
                        long mLastResendTime = targetTime;
                        if (mLastResendTime <= 0) {
                            mLastResendTime = System.currentTimeMillis();
                        }
                        final SqliteResendTask sqliteResendTask = new SqliteResendTask(manager.scheduler, mLastResendTime);
                        FingerPrintUtils.runOnWorkerThread(sqliteResendTask);
                        final MmkvResendTask mmkvResendTask = new MmkvResendTask(manager.scheduler, mLastResendTime);
                        FingerPrintUtils.runOnWorkerThread(mmkvResendTask);
                    }
                }
            } else if (code == 2) {
                // Messages 2 (from scheduleFlush) and 3 are handled alike: a sweep when online.
                if (NetworkTypeUtils.isNetworkAvailable(FingerPrintUtils.appContext)) {
                    PingbackManagerImpl manager = getManager();
                    if (manager != null) {
                        manager.scheduler.scheduleSweep();
                    }
                }
            } else if (code == 3) {
                if (NetworkTypeUtils.isNetworkAvailable(FingerPrintUtils.appContext)) {
                    PingbackManagerImpl manager = getManager();
                    if (manager != null) {
                        manager.scheduler.scheduleSweep();
                    }
                }
            }
        }
    }

    public ScheduleManager() {
        HandlerThread handlerThread = new HandlerThread("pb-delay-handler", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new ScheduleHandler(handlerThread.getLooper());
    }

    public final void cancelAlarm() {
        if (Logger2.enabled) {
            Logger2.verbose("PingbackManager.ScheduleManager", "Removing previous messages...");
        }
        // Only alarm messages (code 1) are removed; pending flush messages stay queued.
        handler.removeMessages(1);
    }

    public final void scheduleAlarm(final long systemTimeWhen) {
        // sendMessageAtTime uses the uptime clock, so the wall-clock delay is added to uptime; a
        // past target gives a negative delay and delivery as soon as possible.
        long interval = systemTimeWhen - System.currentTimeMillis();
        if (Logger2.enabled) {
            Logger2.verbose("PingbackManager.ScheduleManager", "Schedule next alarm: ", systemTimeWhen, "(", interval, ")");
        }
        handler.sendMessageAtTime(handler.obtainMessage(1, systemTimeWhen),
                SystemClock.uptimeMillis() + interval);
    }

    /**
     * Example: list [1000, 3000, 9000] and target 4000 removes the first two and arms for 9000; an
     * empty list leaves the alarm cancelled. Targets before now are treated as now.
     */
    public synchronized void dispatchDue(long targetTime) {
        cancelAlarm();
        if (targetTimes.isEmpty()) return;
        long nowTime = System.currentTimeMillis();
        if (targetTime < nowTime) {
            targetTime = nowTime;
        }
        final Iterator<Long> iterator = targetTimes.iterator();
        while (iterator.hasNext()) {
            final long item = iterator.next();
            // The walk stops at the first later time, so later entries are assumed to be in
            // ascending order.
            if (item > targetTime) {
                scheduleAlarm(item);
                break;
            } else
                iterator.remove();
        }
        if (Logger2.isEnabled()) {
            Logger2.verbose("PingbackManager.ScheduleManager", "Current queued timestamp: ", String.valueOf(targetTimes));
        }
    }

    /**
     * Merges a time into the list and re-arms. An empty list, a time more than 5 s before the
     * head, or one up to 5 s after it (replacing the head) arms the alarm for that time. Any other
     * time goes to the tail side or is ignored, and the alarm is re-armed for the first entry more
     * than 500 ms ahead.
     */
    public synchronized void addTargetTime(final long systemTimeWhen) {
        long newValue = systemTimeWhen;
        // Times within 5 seconds of the head or tail replace that entry instead of adding a new one
        if (targetTimes.isEmpty()) {
            targetTimes.addFirst(systemTimeWhen);
        } else {
            long first = targetTimes.getFirst();
            long halfExcludedHead = first + 5000;
            // Example with head 10,000: 4,000 goes in front, 12,000 replaces the head, 16,000 goes
            // toward the tail, and 7,000 is ignored.
            if (systemTimeWhen < first - 5000) {
                targetTimes.addFirst(systemTimeWhen);
            } else if (systemTimeWhen > first) {
                if (systemTimeWhen <= halfExcludedHead) {
                    targetTimes.removeFirst();
                    targetTimes.addFirst(systemTimeWhen);
                } else {
                    if (targetTimes.size() == 1) {
                        targetTimes.addLast(systemTimeWhen);
                    } else {
                        long last = targetTimes.getLast();
                        long halfExcludedTail = last + 5000;
                        if (systemTimeWhen < last - 5000) {
                            targetTimes.addLast(systemTimeWhen);
                            // Appending may land out of order, so the list is re-sorted.
                            Collections.sort(targetTimes);
                        } else if (systemTimeWhen > last) {
                            if (systemTimeWhen <= halfExcludedTail) {
                                targetTimes.removeLast();
                                targetTimes.addLast(systemTimeWhen);
                            } else {
                                targetTimes.addLast(systemTimeWhen);
                                Collections.sort(targetTimes);
                            }
                        }
                    }
                    newValue = -1;
                }
            } else {
                newValue = -1;
            }
        }

        if (newValue <= 0) {
            if (Logger2.enabled) {
                Logger2.verbose("PingbackManager.ScheduleManager", "No need to update alarm.");
            }
            // Due entries within 500 ms are dropped without firing; if that empties the list the
            // alarm is set at threshold plus 2 s, e.g. now 1,000 with [1,200] arms for 3,500.
            long pbTime = System.currentTimeMillis();
            long threshold = pbTime + 500;
            long firstTime = 0;
            // Drop entries that are already due and reschedule for the next pending one
            while (true) {
                if (!targetTimes.isEmpty()) {
                    firstTime = targetTimes.getFirst();
                    if (firstTime <= threshold) {
                        targetTimes.removeFirst();
                        if (targetTimes.isEmpty()) {
                            firstTime = threshold + 2000;
                            break;
                        } else
                            continue;
                    } else {
                        break;
                    }
                } else
                    break;
            }
            // firstTime stays 0 only when the list was empty on entry, in which case the existing
            // alarm is left alone.
            if (firstTime > 0) {
                cancelAlarm();
                scheduleAlarm(firstTime);
            }
        } else {
            if (Logger2.enabled) {
                Logger2.verbose("PingbackManager.ScheduleManager", "New targetTime added.");
            }
            cancelAlarm();
            scheduleAlarm(newValue);
        }
        if (Logger2.isEnabled()) {
            Logger2.verbose("PingbackManager.ScheduleManager", "[AFTER ADD] Current mTargetTimeList: ", String.valueOf(targetTimes));
        }
    }

    public void scheduleFlush() {
        // Removing first keeps at most one pending flush, so repeated calls push it back by the
        // full delay.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, PingbackConfig.flushDelayMillis);
    }
}
