/*
 * Stand-in for the QQ Open SDK's API call tracker (the SDK is not served by any registry); the
 * call is written to the SDK log only.
 */
package app.qqsdk.connect.stats;

import android.content.Context;

import shared.tencent.connect.auth.QQAuthToken;
import shared.tencent.open.log.OpenSdkLog;

public final class ApiTracker {
    private ApiTracker() {
    }

    public static void reportApi(Context context, QQAuthToken token, String kind, String api) {
        OpenSdkLog.debug("openSDK_LOG.ApiTracker", kind + " " + api + " appId=" + (token == null ? null : token.appId));
    }
}
