package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.internal.app.context.AppContext;
import fingerprint.storage2.StorageHolder;

/**
 * Application lifecycle callbacks that record foreground and background changes and the
 * resumed-activity sequence into LifecycleRecorder, and wrap the windows of newly created
 * activities for touch recording. The start and stop handlers share the static started count with
 * HookInstallCallback, which seeds it; the destroy, save-state and pause handlers only log.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityRegistrar registrar;

    @Override
    public void onActivityResumed(Activity activity) {
        FpDebugLog.log("onActivityResumed:" + activity.getLocalClassName());
        // Stops for good once the activity path queue has filled and been written.
        if (!LifecycleRecorder.activityEnabled) return;

        long current = System.currentTimeMillis();
        // The first record holds the raw clock value instead of a gap; later ones hold
        // milliseconds since the previous recorded resume.
        long delta = LifecycleRecorder.lastActivityTime != 0
                ? current - LifecycleRecorder.lastActivityTime
                : current;

        LifecycleRecorder.lastActivityTime = System.currentTimeMillis();
        LifecycleRecorder.activityPaths.add(activity.getLocalClassName() + "," + delta);

        // 每满5次写入一次
        if (LifecycleRecorder.activityPaths.size() % 5 == 0) {
            // Writes happen at every fifth entry; a full queue disables further recording after
            // this last write, which joins entries with semicolons under activity_path.
            if (LifecycleRecorder.activityPaths.isFull()) {
                LifecycleRecorder.activityEnabled = false;
            }
            String linkpath = TextUtils.join(";", LifecycleRecorder.activityPaths);
            StorageHolder.storage.set(AppContext.appContext, "activity_path", linkpath);
        }
    }

    /**
     * 启动Activity，应用从后台回到前台
     */
    @Override
    public void onActivityStarted(Activity activity) {
        FpDebugLog.log("onActivityStarted:" + activity.getLocalClassName());
        ActivityRegistrar.startedCount++;
        // Only the move from 0 to 1 started activities counts as returning to foreground;
        // activities opened on top are ignored.
        if (ActivityRegistrar.startedCount == 1) {
            FpDebugLog.log("onActivityStarted", "app回到前台" + ActivityRegistrar.startedCount);
            // 从后台回到前台
            LifecycleRecorder.recordLifecycle(activity, false);
        }
    }

    /**
     * 停止Activity，应用从前台回到后台
     */
    @Override
    public void onActivityStopped(Activity activity) {
        FpDebugLog.log("onActivityStopped:" + activity.getLocalClassName());
        ActivityRegistrar.startedCount--;
        // Reaching 0 means no activity is started, recorded as going to background.
        if (ActivityRegistrar.startedCount == 0) {
            FpDebugLog.log("onActivityStopped", "app回到后台" + ActivityRegistrar.startedCount);
            // 从前台回到后台
            LifecycleRecorder.recordLifecycle(activity, true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        FpDebugLog.log("onActivityDestroyed:" + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
        FpDebugLog.log("onActivitySaveInstanceState:" + activity.getLocalClassName());
    }

    public LifecycleCallbacks(ActivityRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        FpDebugLog.log("onActivityCreated:" + activity.getLocalClassName());

        // Limits wrapping to the first eight created activities; touch recording setting the
        // counter to 0 stops it early.
        if (ActivityRegistrar.remainingCreates > 0) {
            ActivityRegistrar.remainingCreates--;
            registrar.registerTouchCallback(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FpDebugLog.log("onActivityPaused:" + activity.getLocalClassName());
    }
}
