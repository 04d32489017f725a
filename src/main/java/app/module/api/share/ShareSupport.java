package app.module.api.share;

import app.helpers.Helpers;
import shared.tencent.client.TencentListener;
import shared.tencent.client.TencentSdk;
import shared.tencent.open.log.OpenSdkLog;

/**
 * The checks the share screens make before they hand a share to a platform SDK.
 */
public final class ShareSupport {
    private ShareSupport() {
    }

    /**
     * Returns true when the share must stop because the user has not granted the QQ SDK its
     * privacy permission; the listener, if any, gets code -6 with the message shown.
     */
    public static boolean checkQqPermission(String tag, TencentListener listener) {
        if (TencentSdk.isPermissionGranted) {
            return false;
        }
        OpenSdkLog.info(tag, "permission not granted");
        if (listener != null) {
            Helpers.notifyShareEvent(-6, "用户未授权，暂时无法使用QQ登录及分享等功能", "用户未授权，暂时无法使用QQ登录及分享等功能", listener);
        }
        return true;
    }
}
