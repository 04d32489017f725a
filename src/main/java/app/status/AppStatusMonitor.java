/*
 * Counts started activities per process and turns the moment the total leaves or reaches zero into
 * app-wide foreground and background events. Lifecycle callbacks update activityCount and call
 * syncActivityInfo with flag 1 on the first start, 2 on resume and 4 on the last stop. That call
 * posts a snapshot on a worker thread; the main process applies it through updateProcessActivity,
 * and other processes send it to the "appstatus" provider URI. Foreground takes two steps: a start
 * snapshot stores a PendingForeground, and a later resume snapshot dispatches it.
 */
package app.status;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import org.velreren.video.router.utils.ThreadUtils;
import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.context.QyContext;
import org.velreren.context.provider.QyContextProvider;

/**
 * This class is used to monitor application status.
 */
public class AppStatusMonitor implements Application.ActivityLifecycleCallbacks{

    /**
     * Holder class, so the single instance is created on first access to INSTANCE.
     */
    public static class InstanceHolder {
        public static final AppStatusMonitor INSTANCE = new AppStatusMonitor();
    }
    /**
     * Counts started-but-not-stopped activities in this process only; the cross-process totals
     * live in processActivityCounts.
     */
    public volatile AtomicInteger activityCount = new AtomicInteger(0);
    public Context appContext;

    // home 键默认没有按
    public boolean homeKeyPressed = false;

    public enum ScreenState {
        SCREEN_OFF("screen off"), SCREEN_ON_LOCKED("screen on locked"), SCREEN_ON_UNLOCK("screen on unlocked");

        public String desp;

        ScreenState(String msgStr) {
            this.desp = msgStr;
        }

        @Override
        public String toString() {
            return desp;
        }
    }

    /**
     * screenState is read on each update. lastScreenState is what was seen at the last dispatch or
     * suppressed transition, and the pair feeds isScreenOff and the reason strings.
     */
    public ScreenState screenState, lastScreenState;
    /**
     * Set by a first-start snapshot, and cleared once a resume dispatches foreground or when the
     * screen is judged off.
     */
    public PendingForeground pendingForeground = null;

    /**
     * Keyed by process name, with "" for a snapshot's null name; each update replaces that
     * process's count.
     */
    public volatile ConcurrentHashMap<String, Integer> processActivityCounts = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or removed.
     */
    public CopyOnWriteArrayList<StatusListener> listeners = new CopyOnWriteArrayList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class PendingForeground {
        public String reason;
    }

    /**
     * Listener for app state.
     */
    public interface StatusListener {
        void onEnterForeground(String reason, String activityName); //在前台

        void onEnterBackground(String reason); //在后台
    }

    /**
     * Example: counts 1 and 2 for two processes give 3; an empty map gives 0.
     */
    public final int getTotalActivityCount() {
        int total = 0;
        for (Map.Entry<String, Integer> entry : processActivityCounts.entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    public final boolean isScreenOff() {
        // True only when both the previous and the current state are off or locked, meaning the
        // screen stayed unusable across the change.
        return (lastScreenState == ScreenState.SCREEN_OFF || lastScreenState == ScreenState.SCREEN_ON_LOCKED)
            && (screenState == ScreenState.SCREEN_OFF || screenState == ScreenState.SCREEN_ON_LOCKED);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        DebugLog2.debug("AppStatusMonitor", "activity onCreated(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog2.debug("AppStatusMonitor", "activity onActivityDestroyed(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLog2.debug("AppStatusMonitor", "activity onPaused(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        final int resumeCnt = activityCount.get();
        // The main process syncs on every resume; other processes sync only while their started
        // count is at most 2.
        if (QyContext.isMainProcess(activity)) {
            syncActivityInfo(activity, 2);
        } else if (resumeCnt <= 2) {
            // 计数不大于2时才同步
            syncActivityInfo(activity, 2);
        }

        DebugLog2.debug("AppStatusMonitor", "activity onResumed(): " + activity.getClass().getName() + ", resume count=" + resumeCnt);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        DebugLog2.debug("AppStatusMonitor", "activity onActivitySaveInstanceState(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 刷新activity count
        final int cnt;
        // Only the step from 0 to 1 sends a flag-1 snapshot, which is what creates the pending
        // foreground.
        if (activityCount.get() == 0) { // 计数从0开始，表示第一个Activity开始
            cnt = activityCount.addAndGet(1);
            syncActivityInfo(activity, 1);
        } else {
            cnt = activityCount.addAndGet(1);
        }
        homeKeyPressed = false;
        DebugLog2.debug("AppStatusMonitor", "activity onStarted(): " + activity.getClass().getName() + ", count=" + cnt);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int actCnt = activityCount.get();
        // Extra stops are logged and ignored so the count never goes below zero; a drop to zero
        // sends the flag-4 snapshot.
        if (actCnt == 0) {
            DebugLog2.warn("AppStatusMonitor", "activity onStopped(): activity cnt already zero");
        } else if ((actCnt = activityCount.decrementAndGet()) == 0) { // 计数减1之后为0，表示最后一个Activity结束
            syncActivityInfo(activity, 4);
        }
        DebugLog2.debug("AppStatusMonitor", "activity onStopped(): " + activity.getClass().getName() + ", count=" + actCnt);
    }

    /**
     * Synchronized, so snapshots from worker threads change counts and screen state one at a time.
     * activity_cnt and activity_flag are unboxed to int and must be present.
     */
    public synchronized void updateProcessActivity(Context context, ContentValues values) {
        final String processName = values.getAsString("process");
        final int activityCnt = values.getAsInteger("activity_cnt");
        final String activityName = values.getAsString("activity_name");
        final int activityFlag = values.getAsInteger("activity_flag");
        DebugLog2.verbose("AppStatusMonitor", "updateProcessActivity called");
        final int oldTotalCnt = getTotalActivityCount();
        processActivityCounts.put(processName != null ? processName : "", activityCnt);
        final int newTotalCnt = getTotalActivityCount();

        if (appContext == null) {
            Context appCtx = context.getApplicationContext();
            appContext = appCtx != null ? appCtx : context;
        }

        screenState = getScreenState(appContext);
        // Example: the first activity starts, so the old total 0 becomes 1 with flag 1, and
        // handleActivityChange stores a PendingForeground. Its resume then arrives with old 1, new
        // 1 and flag 2, takes the last branch below, and dispatches foreground.
        if (oldTotalCnt == 0 && newTotalCnt > oldTotalCnt) {
            homeKeyPressed = false;

            String reason = "unknown reason";
            // The reason names an unlock only when the last seen state was off or locked and the
            // screen is now unlocked.
            if (lastScreenState == ScreenState.SCREEN_OFF || lastScreenState == ScreenState.SCREEN_ON_LOCKED) {
                if (screenState == ScreenState.SCREEN_ON_UNLOCK) {
                    reason = "screen on, user unlock the screen";
                }
            }
            if (!isScreenOff()) {
                handleActivityChange(reason, activityName, activityFlag);
            } else {
                // With the screen still off, the pending event is dropped and the state is
                // recorded, so nothing fires until the next zero-to-positive start.
                pendingForeground = null;
                lastScreenState = screenState;
                DebugLog2.warn("AppStatusMonitor", "always screen off, illegal state, do not dispatchEnterForeground");
            }
        } else if (newTotalCnt == 0 && newTotalCnt < oldTotalCnt) {
            String reason = "unknown reason";
            // A home-key press wins over the screen-lock reason.
            if (homeKeyPressed) {
                reason = "home key pressed by user";
            } else if (lastScreenState == ScreenState.SCREEN_ON_UNLOCK
                && (screenState == ScreenState.SCREEN_OFF || screenState == ScreenState.SCREEN_ON_LOCKED)) {
                reason = "screen off, user lock the screen";
            }
            if (!isScreenOff()) {
                dispatchEnterBackground(reason);
            } else {
                lastScreenState = screenState;
                DebugLog2.warn("AppStatusMonitor", "always screen off, illegal state, do not dispatchEnterBackground");
            }
        } else if (newTotalCnt > 0) {
            // The total did not cross zero, so only a resume arriving while a start is pending and
            // the screen is unlocked completes the foreground dispatch.
            boolean syncFrontInfo = pendingForeground != null && activityFlag == 2
                && screenState == ScreenState.SCREEN_ON_UNLOCK;
            if (syncFrontInfo) {
                handleActivityChange(pendingForeground.reason, activityName, activityFlag);
            }
            homeKeyPressed = false;
        }
    }

    public final void syncActivityInfo(final Activity activity, final int state) {
        ThreadUtils.execute((new Runnable() {
            @Override
            public void run() {
                // The count is read when the task runs, not when the callback fired, so it can
                // already include later starts or stops.
                int cnt = activityCount.get();
                ContentResolver cr = appContext.getContentResolver();
                Uri uri = QyContextProvider.getUri(appContext, "appstatus");
                ContentValues values = new ContentValues();
                values.put("process", (String) null); // 本进程，传null即可
                values.put("activity_cnt", cnt);
                values.put("activity_name", activity.getClass().getName());
                values.put("activity_flag", state);
                // 先判断是否同进程，同进程数据就直接抛到内存中，不走多余的binder调用
                if (QyContext.isMainProcess(activity)) {
                    updateProcessActivity(activity, values);
                } else {
                    try {
                        // 其他进程做更新的操作
                        cr.update(uri, values, null, null);
                    } catch (IllegalArgumentException e) {
                        // Activity结束后，可能出现provider已经不存在的异常
                    }
                }
            }
        }), "AppStatusMonitor-syncActivityInfo");
    }

    public final void handleActivityChange(String reason, String activityName, int activityFlag) {
        // Flag 1 only records the reason; nothing is broadcast until a flag-2 call finds the
        // pending record.
        if (activityFlag == 1) { // 第一个Activity开始
            pendingForeground = new PendingForeground();
            pendingForeground.reason = reason;
            return;
        } else if (pendingForeground != null && activityFlag == 2) { // Resume阶段，按需进行处理
            DebugLog2.info("AppStatusMonitor", "dispatchEnterForeground "
                + "reason=" + reason
                + ", homekey: " + homeKeyPressed
                + ", screen state: " + screenState
                + ", activityName: " + activityName);

            Intent intent = new Intent("org.velreren.video.action.ENTER_FOREGROUND");
            intent.putExtra("reason", reason);
            // A broadcast failure is printed but does not stop listener delivery.
            try {
                appContext.sendBroadcast(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final String finalReason = reason;
            final String finalActivityName = activityName;
            Runnable mainTask = new Runnable() {
                @Override
                public void run() {
                    Iterator<StatusListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        StatusListener listener = iterator.next();
                        if (listener != null) {
                            // Each listener's exception is logged, so one failing listener does
                            // not block the rest.
                            try {
                                listener.onEnterForeground(finalReason, finalActivityName);
                            } catch (Exception e) {
                                FingerPrintUtils.logException(e);
                            }

                        }
                    }
                }
            };

            // Listeners always run on the main thread: inline when already there, otherwise posted
            // ahead of other queued messages.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mainTask.run();
            } else {
                mainHandler.postAtFrontOfQueue(mainTask);
            }
            // Clearing the pending record means repeat resumes do not re-dispatch. The recorded
            // screen state becomes the baseline for the next transition.
            pendingForeground = null;
            lastScreenState = getScreenState(appContext);
        } else {
            DebugLog2.verbose("AppStatusMonitor", "no pending result or not in resume");
            return;
        }
    }

    /**
     * Same delivery as foreground but immediate, with no pending step. Callers in this class reach
     * it only when the total drops to zero with the screen not judged off.
     */
    public final void dispatchEnterBackground(String reason) {
        DebugLog2.info("AppStatusMonitor", "dispatchEnterBackground "
            + "reason=" + reason
            + ", homekey: " + homeKeyPressed
            + ", screen state: " + screenState);

        Intent intent = new Intent("org.velreren.video.action.ENTER_BACKGROUND");
        intent.putExtra("reason", reason);
        try {
            appContext.sendBroadcast(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        final String finalReason = reason;
        Runnable mainTask = new Runnable() {
            @Override
            public void run() {
                Iterator<StatusListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    StatusListener listener = iterator.next();
                    if (listener != null) {
                        try {
                            listener.onEnterBackground(finalReason);
                        } catch (Exception e) {
                            FingerPrintUtils.logException(e);
                        }

                    }
                }
            }
        };

        if (Looper.getMainLooper() == Looper.myLooper()) {
            mainTask.run();
        } else {
            mainHandler.postAtFrontOfQueue(mainTask);
        }

        lastScreenState = getScreenState(appContext);
    }

    public final ScreenState getScreenState(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn;

        // If the power service is missing or throws, the screen is taken as on, so the lock check
        // still runs.
        if (pm != null) {
            try {
                screenOn = pm.isInteractive();
            } catch (RuntimeException e) {
                FingerPrintUtils.logThrowable(e);
                screenOn = true;
            }
        } else {
            screenOn = true;
        }

        if (screenOn) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                // A restricted-input keyguard means locked; a missing keyguard service counts as
                // unlocked.
                return km.inKeyguardRestrictedInputMode()
                    ? ScreenState.SCREEN_ON_LOCKED
                    : ScreenState.SCREEN_ON_UNLOCK;
            }
            return ScreenState.SCREEN_ON_UNLOCK;
        } else {
            return ScreenState.SCREEN_OFF;
        }
    }
}
