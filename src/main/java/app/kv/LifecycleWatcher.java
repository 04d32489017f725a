/*
 * Counts the activities that have been created and not yet destroyed. When the last one is
 * destroyed it runs every Task registered in StorageManager2.extensions. On each resume it runs
 * TabListenerFactory's check, but only if a check is pending and the factory is ready. The other
 * callbacks do nothing.
 */
package app.kv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.task.Task;
import log.core.DebugLog2;
import store.core.TabListenerFactory;

public class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {

    public int activityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        // Uses <= rather than == so that a count pushed below zero still runs the tasks.
        if (activityCount <= 0) {
            for (Task task : StorageManager2.extensions.values()) {
                task.execute();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        boolean start = TabListenerFactory.needCheck && TabListenerFactory.isReady();
        if (start) {
            TabListenerFactory.runCheck();
            DebugLog2.verboseArgs("MMKV", "mmkv need check = ", TabListenerFactory.needCheck, "; writeable = " + TabListenerFactory.writable);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
