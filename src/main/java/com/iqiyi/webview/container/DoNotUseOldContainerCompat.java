package com.iqiyi.webview.container;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Compatibility of the old web container: a container screen that hands activity results and
 * permission answers to the bridge itself marks itself here, so its core panel does not hand them
 * on a second time.
 */
public final class DoNotUseOldContainerCompat {
    private static final Map<Activity, Boolean> SKIPPING = Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());

    private DoNotUseOldContainerCompat() {
    }

    public static void setSkipBridgeLifecycleNotificationInCorePanel(Activity container) {
        if (container != null) {
            SKIPPING.put(container, Boolean.TRUE);
        }
    }

    public static boolean isSkipBridgeLifecycleNotificationInCorePanel(Activity container) {
        return container != null && SKIPPING.containsKey(container);
    }
}
