// Stand-in for the OPPO (HeyTap) push SDK (not served by a registry). This machine is no OPPO
// phone: push is not supported, and a registration answers with an error code and no id.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushAdapter;

public class PushManager {
    public static final int CODE_UNSUPPORTED = -1;

    private static final PushManager INSTANCE = new PushManager();

    private PushAdapter callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onRegister(CODE_UNSUPPORTED, null);
        }
    }

    public void unRegister() {
        if (callback != null) {
            callback.onUnRegister(0);
        }
        callback = null;
    }
}
