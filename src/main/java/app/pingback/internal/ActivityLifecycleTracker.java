package app.pingback.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started activities, so the pingback manager knows whether the app is in front. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile int startedCount;
    /** When the app last went to the background, 0 before. */
    public static volatile long lastBackgroundTime;

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            lastBackgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
