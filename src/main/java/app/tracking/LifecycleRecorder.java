/*
 * Shared static state for behaviour recording: bounded queues of touch and lifecycle samples,
 * per-kind enable flags and last-event timestamps. recordLifecycle appends one entry per
 * foreground or background change and saves the joined queue every fifth entry, while
 * LifecycleCallbacks and TouchCallbackWrapper update these fields directly.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import fingerprint.internal.app.context.AppContext;

import fingerprint.storage2.StorageHolder;
import app.util.BoundedQueue;

public class LifecycleRecorder {

    public static BoundedQueue<Float> touchSizes = new BoundedQueue<>(5);
    public static BoundedQueue<String> touchLocations = new BoundedQueue<>(5);
    public static BoundedQueue<String> touchTimes = new BoundedQueue<>(5);
    public static BoundedQueue<String> lifecycleDetails = new BoundedQueue<>(10);
    public static BoundedQueue<String> activityPaths = new BoundedQueue<>(20);

    /**
     * Each flag is cleared once its queue fills, ending that kind of recording.
     */
    public static boolean touchEnabled = true;
    public static boolean lifecycleEnabled = true;
    public static boolean activityEnabled = true;

    /**
     * Number of finger releases counted down before touch samples are kept.
     */
    public static int touchCountdown = 20;

    public static long lastLifecycleTime = 0L;
    public static long lastTouchTime = 0L;
    public static long lastActivityTime = 0L;

    public static void recordLifecycle(Activity activity, boolean state) {
        if (!lifecycleEnabled) return;

        // true means going to background and is written as 0; foreground is written as 1.
        String stateFlag = state ? "0" : "1";
        long current = System.currentTimeMillis();
        long delta = lastLifecycleTime != 0
                ? current - lastLifecycleTime
                : current;

        lastLifecycleTime = System.currentTimeMillis();
        // Entry format is name,flag,gap, e.g. MainActivity,0,1500.
        lifecycleDetails.add(activity.getLocalClassName() + "," + stateFlag + "," + delta);
        // 每满5次写入一次
        if (lifecycleDetails.size() % 5 == 0) {
            if (lifecycleDetails.isFull()) {
                lifecycleEnabled = false;
            }
            String linkpath = TextUtils.join(";", lifecycleDetails);
            StorageHolder.storage.set(AppContext.appContext, "lifecycle_detail", linkpath);
        }
    }

    public static String getPreference(Context context, String key) {
        return StorageHolder.storage.get(context, key, null);
    }


}
