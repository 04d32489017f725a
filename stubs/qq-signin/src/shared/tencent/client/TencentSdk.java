/*
 * Stand-in for the QQ Open SDK's entry point (the SDK is not served by any registry). QQ
 * sign-in is not rebuilt: login answers the listener with an error, so the sign-in pages fall
 * back as they do when QQ is unavailable, and nobody is signed in through QQ. Sharing to QQ
 * answers the same way.
 */
package shared.tencent.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import shared.tencent.connect.auth.QQAuthToken;
import shared.tencent.connect.auth.TencentSession;
import shared.tencent.open.global.ViewUtils2;
import shared.tencent.open.log.OpenSdkLog;

public class TencentSdk {
    public static final int ERROR_UNAVAILABLE = -1;
    /** The SDK's privacy switch: the host app grants it once the user agrees. */
    public static boolean isPermissionGranted;
    /** The FileProvider authority that local images are shared through. */
    public static String fileProviderAuthority;

    public final TencentSession session;

    private TencentSdk(String appId) {
        this.session = new TencentSession(new QQAuthToken(appId));
    }

    public static TencentSdk createInstance(String appId, Context context) {
        ViewUtils2.setContext(context);
        return new TencentSdk(appId);
    }

    public static TencentSdk create(String appId, Context context, String authority) {
        fileProviderAuthority = authority;
        return createInstance(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, TencentListener listener) {
        listener.onError(new TencentError(ERROR_UNAVAILABLE, "QQ share is not available", null));
    }

    public static void setDebugMode(boolean debug) {
        OpenSdkLog.debug = debug;
    }

    public static void traceApiCall(String api, Object[] args) {
        OpenSdkLog.info("openSDK_LOG.Tencent", api);
    }

    public void login(Activity activity, String scope, TencentListener listener) {
        listener.onError(new TencentError(ERROR_UNAVAILABLE, "QQ sign-in is not available", scope));
    }

    /** No QQ activity is ever started here, so no result comes back for the listener. */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, TencentListener listener) {
        return false;
    }
}
