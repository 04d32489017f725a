/*
 * Process-wide state for foreground tracking: LifecycleCallbacks clears inForeground when the last
 * started activity stops, EnableSessionTask sets it back 30 seconds later, and the shared
 * lifecycleObserver receives each activity's lifecycle events.
 */
package r.x.a.f.monitor;

import android.app.Application;

import com.qualafen.crashreporter.core.ApmLifecycleObserver;

/**
 * @Description: App 前后台统计
 */
public class AppSessionMonitor {

    public static volatile AppSessionMonitor INSTANCE = new AppSessionMonitor();

    /**
     * Starts true, so the app counts as in the foreground until an activity stops.
     */
    public volatile boolean inForeground = true;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public MonitorListener listener;
    public ApmLifecycleObserver lifecycleObserver = new ApmLifecycleObserver();


}
