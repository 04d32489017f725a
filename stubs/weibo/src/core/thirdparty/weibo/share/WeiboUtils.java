/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. Sharing goes through the Weibo app on the phone.
 */
package core.thirdparty.weibo.share;

import android.content.Context;
import android.content.pm.PackageManager;

import core.thirdparty.weibo.share.handler.WeiboShareHelper;

/** Whether Weibo sharing can start on this device. */
public final class WeiboUtils {
    private WeiboUtils() {
    }

    /** When the Weibo app is on the phone. */
    public static boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WeiboShareHelper.WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
