package org.velreren.video.module.v2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.velreren.video.module.utils.LogUtils;

/**
 * Hears the module manager's registration broadcasts of the app's processes. The app runs its
 * modules in one process (see ModuleCenter), so no module is recorded as remote and a sync has
 * nothing to exchange.
 */
public class DispatcherReceiver extends BroadcastReceiver {
    public static String ACTION_MM_REGISTER = "action.MM_REGISTER";
    public static String ACTION_MM_REGISTER_BATCH = "action.MM_REGISTER_BATCH";
    public static String ACTION_MM_SYNC = "action.MM_SYNC";

    /** Scopes the actions to the app's package, so that other apps' broadcasts don't match. */
    public static void initAction(String packageName) {
        ACTION_MM_REGISTER = packageName + ".action.MM_REGISTER";
        ACTION_MM_REGISTER_BATCH = packageName + ".action.MM_REGISTER_BATCH";
        ACTION_MM_SYNC = packageName + ".action.MM_SYNC";
    }

    /** Asks the other processes for their modules; with one process there are none to ask. */
    public static void notifyToSync() {
        LogUtils.d("DispatcherReceiver", "notifyToSync: single process, nothing to sync");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("DispatcherReceiver", "onReceive: ", intent == null ? null : intent.getAction());
    }
}
