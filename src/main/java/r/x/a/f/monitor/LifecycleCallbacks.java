/*
 * Counts started activities to detect when the whole app moves between foreground and background.
 * It forwards each LifecycleOwner activity's create, start, resume, pause, stop and destroy to the
 * shared lifecycleObserver. For a FragmentActivity, the observer is also registered for fragment
 * callbacks when the activity is created and unregistered when it is destroyed. When the last
 * started activity stops, it clears the session's inForeground flag and posts EnableSessionTask to
 * restore it after 30 seconds.
 */
package r.x.a.f.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.crash.core.util.LogUtils;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final AppSessionMonitor monitor;
    public int startedCount;
    public boolean foreground;

    public LifecycleCallbacks(AppSessionMonitor monitor) {
        this.monitor = monitor;
        startedCount = 0;
        // Because foreground starts as true, the first activity start after launch logs no
        // background-to-foreground transition.
        foreground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof LifecycleOwner) {
            monitor.lifecycleObserver.recordCreate((LifecycleOwner) activity);
        }
        // Passing true also registers the observer for nested child fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(monitor.lifecycleObserver, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0); only the last stop counts
        // as going to the background.
        startedCount++;
        if (!foreground) {
            foreground = true;
            LogUtils.logArgs("AppSessionMonitor", new Object[]{activity.getClass().getSimpleName() + ":后台->前台"});
            MonitorListener listener = monitor.listener;
            // Assumes that any listener set on the monitor is a FrozenFrameProvider.
            if (listener != null) {
                ((FrozenFrameProvider) listener).log("onBackgroundToForeground");
            }
        }
        if (activity instanceof LifecycleOwner) {
            monitor.lifecycleObserver.onStart((LifecycleOwner) activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            monitor.lifecycleObserver.onResume((LifecycleOwner) activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            monitor.lifecycleObserver.recordPause((LifecycleOwner) activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            // This local flag turns true again on the next start, while monitor.inForeground is
            // restored only by the delayed task.
            foreground = false;
            LogUtils.logArgs("AppSessionMonitor", new Object[]{activity.getClass().getSimpleName() + ":前台->后台"});
            MonitorListener listener = monitor.listener;
            if (listener != null) {
                ((FrozenFrameProvider) listener).log("onForegroundToBackground");
            }
            monitor.inForeground = false;
            // The task is not cancelled on the next start, so inForeground becomes true 30 seconds
            // after the last stop whether or not an activity has started again.
            EffectTypeFilter.holder.handler.postDelayed(new EnableSessionTask(monitor), 30000);
        }
        if (activity instanceof LifecycleOwner) {
            monitor.lifecycleObserver.onStop((LifecycleOwner) activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            monitor.lifecycleObserver.recordDestroy((LifecycleOwner) activity);
        }
        // Matches the registration in onActivityCreated, so the fragment manager drops the
        // observer along with the activity.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(monitor.lifecycleObserver);
        }
    }
}
