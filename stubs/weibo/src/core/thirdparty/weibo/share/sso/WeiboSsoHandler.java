/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. The post goes to the Weibo app on the phone, which answers the share screen.
 */
package core.thirdparty.weibo.share.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;

import core.thirdparty.weibo.share.handler.WeiboShareHelper;
import share.sina.SinaInitCallback;

/** Signs on with the Weibo app for a share, and holds the share helper. */
public class WeiboSsoHandler {
    public final Activity activity;
    public final WeiboShareHelper shareHelper = new WeiboShareHelper();

    public WeiboSsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** Without the SDK there is no sign-on; the share screen goes on as after a failed init. */
    public void authorize(Activity activity, AuthInfo authInfo, SinaInitCallback callback, WeiboSsoOptions options) {
        callback.onInitFailure(new Exception("Weibo is not available"));
    }
}
