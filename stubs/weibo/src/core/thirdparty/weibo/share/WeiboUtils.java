/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. Without the SDK no Weibo app is reached, so a share never starts.
 */
package core.thirdparty.weibo.share;

import android.content.Context;

/** Whether Weibo sharing can start on this device. */
public final class WeiboUtils {
    private WeiboUtils() {
    }

    /** Without the SDK, never. */
    public static boolean isSupported(Context context) {
        return false;
    }
}
