// Stand-in for Xiaomi's MiPush SDK (not served by a registry). This machine is no Xiaomi phone: registering
// only logs, and no registration result arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (Logger.logger != null) {
            Logger.logger.log("registerPush: MiPush is not available on this device");
        }
    }

    public static void unregisterPush(Context context) {
    }
}
