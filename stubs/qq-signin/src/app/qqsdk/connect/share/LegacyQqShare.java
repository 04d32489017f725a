/*
 * Stand-in for the QQ Open SDK's older QQ share path (the SDK is not served by any registry). No
 * QQ is reached from this machine: the listener is told that sharing is not available.
 */
package app.qqsdk.connect.share;

import android.app.Activity;
import android.os.Bundle;

import shared.tencent.client.TencentError;
import shared.tencent.client.TencentListener;
import shared.tencent.client.TencentSdk;
import shared.tencent.connect.auth.QQAuthToken;

public class LegacyQqShare {
    public final QQAuthToken authToken;

    public LegacyQqShare(QQAuthToken authToken) {
        this.authToken = authToken;
    }

    public void shareToQQ(Activity activity, Bundle params, TencentListener listener) {
        listener.onError(new TencentError(TencentSdk.ERROR_UNAVAILABLE, "QQ share is not available", null));
    }
}
