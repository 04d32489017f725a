/*
 * Central sender of pingbacks, shared as one process-wide instance, holding a SQLite store and an
 * MMKV-backed DbPingbackStore. dispatch turns a numbered task type into a background job that
 * gathers pingbacks from a store, stores the guaranteed ones, and hands the batch to
 * FingerPrintUtils.sendPingbacks. The shared sendCallback then deletes sent records or stores
 * failed guaranteed ones again. The sweep and resend tasks feed dispatch with types 0, 4, 5 and 6.
 * The stores are also published to PingbackCore and PingbackExecutors, and mmkvStore is created
 * lazily on many paths when null.
 */
package app.pingback;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

import app.helpers.Helpers;
import app.pingback.core.PingbackCache;
import app.pingback.core.PingbackConfig;
import app.pingback.core.PingbackObserver;
import pingback.executor.PingbackExecutors;
import pingback.executor.PingbackTask;
import app.pingback.log.Logger2;
import app.pingback.storage.DbPingbackStore;
import app.pingback.storage.NativeLibLoader;
import app.pingback.storage.NativeLoadState;
import app.pingback2.RequestCallback;
import app.pingback.qos.DeviceInfoHolder;
import app.pingback.core.PingbackStore2;
import app.pingback.core.storage.SqlitePingbackStore;
import fingerprint.core.FingerPrintUtils;

/**
 * 承担投递管理和事件记录者的职责
 * Perform the responsibilities of pingback-manager and event recorder
 *
 */
public final class PingbackManager {
    /**
     * Primary store, also kept in PingbackCore.primaryStore and PingbackExecutors.pingbackStore;
     * pingbacks not marked excluded live here.
     */
    public PingbackStore2 sqliteStore;
    /**
     * Store for pingbacks that FingerPrintUtils marks as excluded; several methods create a
     * DbPingbackStore here on demand when it is null.
     */
    public PingbackStore2 mmkvStore;
    // 事件记录者
    // Pingback event recorder
    public PingbackCache eventRecorder;
    // 调度管理者, 设置, 维护alarm之类的任务调度
    public ScheduleManager alarmScheduler;
    // Pingback回调通知观察者
    public HashSet<PingbackObserver> observers;
    /**
     * Shared PingbackCore singleton that supplies the stores, the event recorder and the schedule
     * manager.
     */
    public PingbackCore components;
    /**
     * Both timestamps start at 0, so the first scheduleSweep call passes both interval checks
     * whenever the current time is at least sweepInterval.
     */
    public long lastSweepTime = 0L;
    public long lastMmkvSweepTime = 0L;
    /**
     * Guard for cleanupOldPingbacks; nothing in this class sets it back to false, so the cleanup
     * is scheduled at most once per instance.
     */
    public boolean sweepRunning = false;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    public static volatile PingbackManager instance;

    /**
     * Only the context of the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static PingbackManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (PingbackManager.class) {
                if (instance == null) {
                    instance = new PingbackManager(context);
                }
            }
        }
        return instance;
    }

    public PingbackManager(final Context context) {
        // Stores already held by PingbackCore are reused, so every manager shares them; only
        // missing ones are built here.
        components = PingbackCore.getInstance();
        PingbackStore2 pingbackStore2 = components.primaryStore;
        if (pingbackStore2 == null) {
            pingbackStore2 = new SqlitePingbackStore(context);
            // The new SQLite store is published to both PingbackExecutors and PingbackCore, so
            // later lookups find the same object.
            PingbackExecutors.pingbackStore = pingbackStore2;
            components.primaryStore = pingbackStore2;
        }
        PingbackStore2 pingbackStore3 = components.secondaryStore;
        if (pingbackStore3 == null) {
            NativeLibLoader libLoader = new NativeLibLoader(context);
            // MMKV is initialised under the app files directory as <filesDir>/mmkv. Any Throwable,
            // such as a native library load failure, only sets NativeLoadState.loadFailed, and
            // construction goes on with a DbPingbackStore anyway.
            try {
                String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
                MMKV.initialize(rootDir, libLoader);
            } catch (Throwable e) {
                NativeLoadState.loadFailed = true;
            }
            pingbackStore3 = new DbPingbackStore();
            this.mmkvStore = pingbackStore3;
            PingbackExecutors.fallbackStore = pingbackStore3;
            components.secondaryStore = pingbackStore3;
        }
        // Covers the case where PingbackCore already had a secondary store and the block above was
        // skipped.
        this.mmkvStore = pingbackStore3;

        this.sqliteStore = pingbackStore2;
        this.eventRecorder = components.settings;
        this.alarmScheduler = components.scheduleManager;
        this.observers = new HashSet<>();
    }

    /**
     * 定时普通模式频控内发送
     * Scheduled to send in common mode
     */
    public void scheduleSweep() {
        // SQLite and MMKV sweeps are throttled separately, each by its own timestamp. With a
        // sweepInterval of 600000 ms and the last sweep at 500000, a call at 1000000 skips (500000
        // < 600000) and a call at 1100000 runs.
        if (System.currentTimeMillis() - lastSweepTime >= PingbackConfig.sweepInterval) {
            // The timestamp is updated before the store is checked, so an empty store also uses up
            // the interval.
            lastSweepTime = System.currentTimeMillis();
            PingbackStore2 sqlStore = sqliteStore;
            if (sqlStore != null && sqlStore.count() > 0) {
                Logger2.debug("PingbackManager.", "Perform a DB sweeping delivery.");
                // Sending happens off the caller thread; SqliteSweepTask dispatches task 4 and
                // then calls scheduleFlush itself.
                FingerPrintUtils.runOnWorkerThread(new SqliteSweepTask(this, sqlStore));
            } else {
                Logger2.debug("PingbackManager.", "Sqlite常规清理:无需清理");
                Logger2.debug("PingbackManager.", "scheduleDbSweepingDelivery - Next");
                alarmScheduler.scheduleFlush();
            }
        }
        if (System.currentTimeMillis() - lastMmkvSweepTime >= PingbackConfig.sweepInterval) {
            lastMmkvSweepTime = System.currentTimeMillis();
            PingbackStore2 pingbackStore2 = mmkvStore;
            if (pingbackStore2 != null && pingbackStore2.count() > 0) {
                Logger2.debug("PingbackManager.", "Perform a DB sweeping delivery.");
                FingerPrintUtils.runOnWorkerThread(new MmkvSweepTask(this, pingbackStore2));
            } else {
                Logger2.debug("PingbackManager.", "MMKV常规清理:无需清理");
                Logger2.debug("PingbackManager.", "scheduleDbSweepingDelivery - Next");
                ScheduleManager scheduleManager = alarmScheduler;
                // This is the same rescheduling that ends MmkvSweepTask: any queued message 3 is
                // removed and a new one is posted after sweepInterval, so at most one is pending.
                scheduleManager.handler.removeMessages(3);
                scheduleManager.handler.sendEmptyMessageDelayed(3, PingbackConfig.sweepInterval);
            }
        }
    }

    /**
     * Shared by every send in dispatch. Sent pingbacks leave the stores; a failed guaranteed one
     * that has retries left is stored again for the next sweep.
     */
    public RequestCallback sendCallback = new RequestCallback() {
        @Override
        public void onSuccess(List<Pingback> pingbacks) {
            for (Pingback pingback : pingbacks) {
                // Only a positive id marks a stored record. Pingbacks sent without being stored
                // have nothing to delete, but every pingback is flagged as sent.
                if (pingback.id > 0) {
                    storeOf(pingback).delete(pingback);
                }
                pingback.sent = true;
            }
        }

        @Override
        public void onError(Exception e, List<Pingback> pingbacks) {
            for (Pingback pingback : pingbacks) {
                // Skips pingbacks that are not guaranteed, have a negative retry count, or have
                // used up their retries. For example, retryTimes 3 with maxRetry 3 is dropped,
                // while retryTimes 2 is stored again.
                if (!pingback.guaranteed || pingback.retryTimes < 0 || pingback.retryTimes >= pingback.maxRetry) {
                    continue;
                }
                pingback.incrementRetry();
                PingbackStore2 store = storeOf(pingback);
                // The old record is deleted before persisting, so the pingback is not kept twice.
                // The returned id replaces the old one, and an id of 0 or less means a later
                // success will not try to delete it.
                if (pingback.id > 0) {
                    store.delete(pingback);
                }
                pingback.id = store.persist(pingback);
            }
        }
    };

    /** The store a pingback is kept in: the MMKV one for excluded pingbacks, else SQLite. */
    public final PingbackStore2 storeOf(Pingback pingback) {
        // If mmkvStore is null, excluded pingbacks fall back to sqliteStore.
        return FingerPrintUtils.isExcludedPingback(pingback) && mmkvStore != null ? mmkvStore : sqliteStore;
    }

    /**
     * Used by tasks 5, 6 and 7 in place of the common persisting step in dispatch. It edits and
     * returns the same list, so the list must be modifiable. Unlike that step, it persists every
     * guaranteed pingback into mmkvStore, whatever isExcludedPingback says.
     */
    public final List<Pingback> filterPendingPingbacks(List<Pingback> now) {
        ArrayList<Pingback> dereferenced = new ArrayList<>();
        ArrayList<Pingback> pending = new ArrayList<>();
        for (Pingback pingback : now) {
            if (!pingback.guaranteed) {
                // Non-guaranteed pingbacks without a delay time stay in the list untouched and are
                // sent without being stored.
                if (pingback.hasDelayTime()) {
                    dereferenced.add(pingback);
                }
            } else {
                // counter 1 means the pingback already passed through once, so this pass counts as
                // a retry; a first pass only sets the counter.
                if (pingback.counter == 1) {
                    pingback.incrementRetry();
                }
                pingback.counter = 1;
                if (mmkvStore == null) {
                    mmkvStore = new DbPingbackStore();
                }
                long count2 = mmkvStore.persist(pingback);
                // If storing fails, a delayed pingback is pulled from the batch while an undelayed
                // one is still sent. A stored undelayed pingback gets the returned id, so
                // sendCallback can delete it later.
                if (count2 <= 0) {
                    if (pingback.hasDelayTime()) {
                        pending.add(pingback);
                    }
                } else if (!pingback.hasDelayTime()) {
                    pingback.id = count2;
                }
            }
        }
        // Delayed non-guaranteed pingbacks are stored in one batch. If fewer are stored than
        // given, for example 2 of 3, all 3 are taken out of this send; otherwise all stay in it.
        if (!dereferenced.isEmpty() && mmkvStore.persist(dereferenced) != dereferenced.size()) {
            now.removeAll(dereferenced);
        }
        if (!pending.isEmpty()) {
            now.removeAll(pending);
        }
        return now;
    }

    /**
     * 这是PingbackManager对外最为核心的一个接口
     * This is one of the most core interfaces for PingbackManager.
     */
    public void dispatch(final int taskType, final Pingback pingback, final long from) {
        // The task runs on an executor, so everything below happens off the calling thread and
        // reads the stores at run time.
        PingbackTask task = new PingbackTask(pingback) {
            @Override
            public void run() {
                // Every task type is recorded, including tasks with a null pingback.
                eventRecorder.record(pingback, taskType);

                // Task type 2 and any unknown type leave this null; it ends as an empty list and
                // nothing is sent.
                List<Pingback> schedule = null;

                // Tasks 5, 6 and 7 (MMKV) filter their own result and skip the common persisting step below
                collect:
                {
                    switch (taskType) {
                        case 0:
                            // SQLite: delayed pingbacks that are due
                            long current;
                            // A from of 0 or less means now. The due query looks one minute ahead:
                            // with from 1000000 it asks for pingbacks due by 1060000, so those due
                            // within the next minute join this batch.
                            if (from <= 0) {
                                current = System.currentTimeMillis();
                            } else {
                                current = from;
                            }
                            schedule = sqliteStore.queryDue(current + 60000L);
                            break;
                        case 1:
                            // SQLite: resend on client start
                            Logger2.debug("PingbackManager.", "启动补投开始:Sqlite");
                            int dbCount = sqliteStore.totalCount();
                            // When records exist, DeviceInfoHolder is started and sent message 5,
                            // with the stored count as arg1 and -1 as arg2.
                            if (dbCount > 0) {
                                DeviceInfoHolder.getInstance().start();
                                DeviceInfoHolder.handler.sendMessage(
                                        DeviceInfoHolder.handler.obtainMessage(
                                                5,
                                                dbCount,
                                                -1
                                        )
                                );
                            }
                            schedule = sqliteStore.query(System.currentTimeMillis(), 120);
                            Logger2.debug("PingbackManager.", Helpers.concatInt("启动补投：Sqlite库存总数为：" ,dbCount));
                            if (Logger2.isEnabled()) {
                                if (schedule != null && !schedule.isEmpty()) {
                                    Logger2.debug("PingbackManager.", Helpers.newBuilder("启动补投：sqlite此次投递数为：").append(schedule.size()).toString());
                                } else {
                                    Logger2.debug("PingbackManager.", "启动补投：sqlite此次无投递");
                                }
                            }
                            break;
                        case 3:
                            // 处理定时任务
                            // Processing timed tasks
                            if (pingback != null && !TextUtils.isEmpty(pingback.getUrl())) {
                                int category = pingback.timingPolicy;
                                boolean ready = false;
                                // ready means the new pingback is sent now together with stored
                                // ones of its policy. An unknown policy is never ready, so its
                                // pingback is stored instead.
                                switch (category) {
                                    // Policy 0 sends only once at least 119 of its kind are in the
                                    // chosen store. It then queries those due by now plus the
                                    // pingback's delayMillis.
                                    case 0:
                                        if (FingerPrintUtils.isExcludedPingback(pingback)) {
                                            if (mmkvStore == null) {
                                                mmkvStore = new DbPingbackStore();
                                            }
                                            if (mmkvStore.countByTiming(category) >= 119) {
                                                ready = true;
                                                schedule = mmkvStore.query(category, 119, System.currentTimeMillis() + pingback.delayMillis);
                                            }
                                        } else {
                                            if (sqliteStore.countByTiming(category) >= 119) {
                                                ready = true;
                                                schedule = sqliteStore.query(category, 119, System.currentTimeMillis() + pingback.delayMillis);
                                            }
                                        }
                                        break;
                                    // Policy 1 is always ready. If the pingback is excluded and
                                    // mmkvStore is null, schedule stays null and the pingback is
                                    // sent alone.
                                    case 1:
                                        if (FingerPrintUtils.isExcludedPingback(pingback)) {
                                            if (mmkvStore != null) {
                                                schedule = mmkvStore.query(category, 19, System.currentTimeMillis());
                                            }
                                        } else {
                                            schedule = sqliteStore.query(category, 19, System.currentTimeMillis());
                                        }
                                        ready = true;
                                        break;
                                    // Policy 2 sends once at least 19 of its kind are stored;
                                    // unlike policy 0, this query has no time bound.
                                    case 2:
                                        if (FingerPrintUtils.isExcludedPingback(pingback)) {
                                            if (mmkvStore.countByTiming(category) >= 19) {
                                                ready = true;
                                                schedule = mmkvStore.query(category, 19);
                                            }
                                        } else {
                                            if (sqliteStore.countByTiming(category) >= 19) {
                                                ready = true;
                                                schedule = sqliteStore.query(category, 19);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // The triggering pingback is appended last; for example, 119
                                // stored policy-0 pingbacks plus this one go out in one batch.
                                if (ready) {
                                    if (schedule == null) {
                                        schedule = new LinkedList<>();
                                    }
                                    schedule.add(pingback);
                                }
                            } else {
                                Logger2.debug("PingbackManager.", "Pingback with empty url: ", pingback);
                            }
                            if (schedule != null) {
                                try {
                                    if (!schedule.isEmpty()) {
                                        // 撤回白名单上集齐的Pingback
                                        // Recall a set of pingbacks on the white list
                                        for (Pingback dereferenced : new ArrayList<>(schedule)) {
                                            if (FingerPrintUtils.isWhitelistedPingback(dereferenced)) {
                                                schedule.remove(dereferenced);
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                            }
                            // Case 3 leaves the switch normally, so its batch also goes through
                            // the common persisting step below.
                            break;
                        case 4:
                            // SQLite: regular sweep
                            schedule = sqliteStore.query(-1, 120, from);
                            if (Logger2.isEnabled()) {
                                Logger2.debug("PingbackManager.", "Sqlite常规清理（success之后）");
                                if (schedule != null && !schedule.isEmpty()) {
                                    Logger2.debug("PingbackManager.", Helpers.newBuilder("Sqlite常规清理:投递的Pingback数：").append(schedule.size()).toString());
                                } else {
                                    Logger2.debug("PingbackManager.", "Sqlite常规清理:没有要投递的pingback");
                                }
                            }
                            break;
                        case 5:
                            // MMKV: regular sweep
                            if (mmkvStore == null) {
                                mmkvStore = new DbPingbackStore();
                            }
                            schedule = mmkvStore.query(-1, 120, from);
                            if (Logger2.isEnabled()) {
                                Logger2.debug("PingbackManager.", "MMKV常规清理（success之后）");
                                if (schedule != null && !schedule.isEmpty()) {
                                    Logger2.debug("PingbackManager.", Helpers.newBuilder("MMKV常规清理:投递的Pingback数：").append(schedule.size()).toString());
                                } else {
                                    Logger2.debug("PingbackManager.", "MMKV常规清理:没有要投递的pingback");
                                }
                            }
                            // A null result becomes an empty list, which leads only to a log line
                            // below.
                            if (schedule != null) {
                                filterPendingPingbacks(schedule);
                                break collect;
                            }
                            schedule = Collections.emptyList();
                            break collect;
                        case 6:
                            // MMKV: delayed pingbacks that are due
                            long timestamp;
                            // Same one-minute look-ahead as case 0, applied to the MMKV store.
                            if (from <= 0) {
                                timestamp = System.currentTimeMillis();
                            } else {
                                timestamp = from;
                            }
                            if (mmkvStore == null) {
                                mmkvStore = new DbPingbackStore();
                            }
                            schedule = mmkvStore.queryDue(timestamp + 60000L);
                            if (schedule != null) {
                                filterPendingPingbacks(schedule);
                                break collect;
                            }
                            schedule = Collections.emptyList();
                            break collect;
                        case 7:
                            // MMKV: resend on client start
                            Logger2.debug("PingbackManager.", "启动补投开始:MMKV");
                            if (mmkvStore == null) {
                                mmkvStore = new DbPingbackStore();
                            }
                            // Same start-up flow as case 1, on the MMKV store, except that the
                            // batch is then filtered by filterPendingPingbacks.
                            int mmkvCount = mmkvStore.totalCount();
                            if (mmkvCount > 0) {
                                DeviceInfoHolder.getInstance().start();
                                DeviceInfoHolder.handler.sendMessage(DeviceInfoHolder.handler.obtainMessage(5, mmkvCount, -1));
                            }
                            Logger2.debug("PingbackManager.",Helpers.concatInt("启动补投：mmkv库存总数为：" , mmkvCount));
                            schedule = mmkvStore.query(System.currentTimeMillis(), 120);

                            if (schedule != null && !schedule.isEmpty()) {
                                Logger2.debug("PingbackManager.", Helpers.newBuilder("启动补投：mmkv此次投递数为").append(schedule.size()).toString());
                            } else {
                                Logger2.debug("PingbackManager.", "启动补投：mmkv此次无投递");
                            }
                            if (schedule != null) {
                                filterPendingPingbacks(schedule);
                                break collect;
                            }
                            schedule = Collections.emptyList();
                            break collect;
                        default:
                            break;
                    }
                    // Common persisting step for types 0, 1, 3 and 4. It follows the rules of
                    // filterPendingPingbacks, except that each guaranteed pingback goes to the
                    // store picked by isExcludedPingback and the delayed non-guaranteed batch goes
                    // to sqliteStore.
                    if (schedule != null) {
                        ArrayList<Pingback> dereferenced = new ArrayList<>();
                        ArrayList<Pingback> referenced = new ArrayList<>();
                        long count;
                        for (Pingback prepared : schedule) {
                            if (!prepared.guaranteed) {
                                if (prepared.hasDelayTime()) {
                                    dereferenced.add(prepared);
                                }
                            } else {
                                // A first pass only sets counter to 1; a pingback that comes back
                                // through dispatch with counter 1 has its retry count raised.
                                if (prepared.counter == 1) {
                                    prepared.incrementRetry();
                                }
                                prepared.counter = 1;
                                if (FingerPrintUtils.isExcludedPingback(prepared)) {
                                    if (mmkvStore == null) {
                                        mmkvStore = new DbPingbackStore();
                                    }
                                    count = mmkvStore.persist(prepared);
                                } else {
                                    count = sqliteStore.persist(prepared);
                                }
                                if (count <= 0) {
                                    if (prepared.hasDelayTime()) {
                                        referenced.add(prepared);
                                    }
                                } else if (!prepared.hasDelayTime()) {
                                    prepared.id = count;
                                }
                            }
                        }
                        // If the batch store keeps fewer than given, every delayed non-guaranteed
                        // pingback is dropped from this send.
                        if (!dereferenced.isEmpty() && (sqliteStore.persist(dereferenced) != dereferenced.size())) {
                            schedule.removeAll(dereferenced);
                        }
                        if (!referenced.isEmpty()) {
                            schedule.removeAll(referenced);
                        }
                    } else {
                        schedule = Collections.emptyList();
                    }
                }
                if (Logger2.enabled) {
                    Logger2.verbose("PingbackManager.", "Pingbacks ready to send: ", schedule.size(), " ", schedule);
                }
                if (!schedule.isEmpty()) {
                    // Results come back through sendCallback, which deletes sent records and
                    // stores failed guaranteed ones again.
                    FingerPrintUtils.sendPingbacks(schedule, sendCallback);
                } else {
                    switch (taskType) {
                        case 1:
                        case 4:
                        case 5:
                        case 7:
                            Logger2.verbose("PingbackManager.", "CLIENT_START or CLEARANCE query nothing by time:", from);
                            break;
                        case 3:
                            // Nothing to send yet: store the new pingback
                            if (pingback != null) {
                                // Reached when the policy and stored count did not make the
                                // pingback ready, its URL was empty, or the whitelist emptied the
                                // batch. Policy 0 has its delay target updated before it is
                                // stored.
                                int timingPolicy = pingback.timingPolicy;
                                if (timingPolicy == 0) {
                                    pingback.updateDelayTarget();
                                }
                                long id;
                                if (FingerPrintUtils.isExcludedPingback(pingback)) {
                                    if (mmkvStore == null) {
                                        mmkvStore = new DbPingbackStore();
                                    }
                                    id = mmkvStore.persist(pingback);
                                } else {
                                    id = sqliteStore.persist(pingback);
                                }

                                // A failed store, id 0 or less, sends the pingback at once with
                                // zero delay and returns, so no alarm is set and release is not
                                // called.
                                if (id <= 0) {
                                    // Storing failed: send it right away
                                    pingback.setDelay(0L);
                                    FingerPrintUtils.sendPingbacks(Collections.singletonList(pingback), sendCallback);
                                    return;
                                }
                                // Policy 0 registers its target time with the alarm scheduler so a
                                // later due check can pick it up; policy 1 is stored without
                                // release.
                                if (timingPolicy == 0) {
                                    if (alarmScheduler != null) {
                                        alarmScheduler.addTargetTime(pingback.targetTime);
                                    }
                                    pingback.release();
                                } else if (timingPolicy == 2) {
                                    // 可顺道
                                    pingback.release();
                                }
                            }
                            break;
                        case 0:
                        case 6:
                            Logger2.verbose("PingbackManager.", "DELAY_TIME_UP query nothing by time: ", from, " and resetAlarm");
                            // Nothing was due, so the alarm scheduler gets the original from
                            // value, which may be 0 or less when the caller passed none.
                            if (alarmScheduler != null) {
                                alarmScheduler.dispatchDue(from);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Pingbacks already marked sent use the high executor; all others, including a null
        // pingback, use the scheduler executor.
        if (pingback != null && pingback.sent) {
            PingbackExecutors.getHighExecutor().execute(task);
        } else {
            PingbackExecutors.getSchedulerExecutor().execute(task);
        }
    }

    /**
     * Removes records older than seven days, since 604800000 ms is 7 × 24 × 3600 × 1000. The
     * deletion runs on the network thread, and the sweepRunning check lets only the first call
     * schedule it.
     */
    public final void cleanupOldPingbacks() {
        if (sweepRunning) {
            return;
        }
        sweepRunning = true;
        final long cutoff = System.currentTimeMillis() - 604800000L;
        FingerPrintUtils.runOnNetworkThread(new Runnable() {
            @Override
            public void run() {
                sqliteStore.deleteBefore(cutoff);
                // mmkvStore may still be null here, so it is created before the deletion.
                if (mmkvStore == null) {
                    mmkvStore = new DbPingbackStore();
                }
                mmkvStore.deleteBefore(cutoff);
            }
        });
    }
}
