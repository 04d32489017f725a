/*
 * Wraps an activity's window callback with TouchCallbackWrapper and holds the shared lifecycle
 * callbacks and counters used by tracking.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.view.Window;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

public class ActivityRegistrar {
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Count of started activities; LifecycleCallbacks treats 1 as foreground and 0 as background.
     */
    public static int startedCount = 0;
    /**
     * How many more created activities get their window wrapped; touch recording sets it to 0 once
     * done.
     */
    public static int remainingCreates = 8;

    public static class Holder {
        public static ActivityRegistrar INSTANCE = new ActivityRegistrar();
    }

    public final void registerTouchCallback(Activity activity) {
        if (activity == null) return;
        FpDebugLog.log("registerActivityTouchCallback:" + activity.getPackageName());
        Window window = activity.getWindow();
        // The original callback is kept inside the wrapper, which forwards events to it.
        Window.Callback origin = window.getCallback();
        TouchCallbackWrapper wrapper = new TouchCallbackWrapper(origin);
        window.setCallback(wrapper);
    }
}
