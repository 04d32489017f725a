package org.velreren.video.module;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * The table of event subscribers that register themselves at start, beside
 * GlobalModuleAutoRegister's table of modules. No class of the app declares such a subscriber
 * (subscribers register at run time through ModuleManager.registerEventSubscriber), so the table
 * is empty.
 */
@Keep
public class GlobalSubscriberAutoRegister {
    public static void registerSubscribers(Context context, String processName) {
    }
}
